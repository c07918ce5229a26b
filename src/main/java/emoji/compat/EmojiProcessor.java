/*
 * Finds emoji sequences in text by walking a code-point trie of emoji metadata and reports each
 * match to a callback. objectForRange runs the matching state machine, and ensureGlyphState asks
 * the shared Paint whether the system font already draws a sequence. One callback finds the match
 * around an index, one flags an exact sequence, and one attaches spans. The constructor runs the
 * consistency set through ExactStringMatcher so that their metadata carries flag bit 4, which
 * makes the span callback skip them. handleDeleteKey removes a whole emoji span on one delete key.
 */
package emoji.compat;

import android.graphics.Paint;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;

import graphics.PaintSupport;

import metadata.MetadataTable;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Set;

public final class EmojiProcessor {
    public final androidx.emoji2.text.c_2.d_2 spanFactory;
    public final MetadataTree metadata;
    public final GlyphChecker glyphChecker;

    public EmojiProcessor(final MetadataTree metadata, final androidx.emoji2.text.c_2.d_2 spanFactory, final GlyphChecker glyphChecker, final Set set) {
        this.spanFactory = spanFactory;
        this.metadata = metadata;
        this.glyphChecker = glyphChecker;
        // Each int[] is a code-point sequence. It is matched with at most one callback call and
        // with glyph checks bypassed, so its metadata gets bit 4 whatever the font supports.
        if (!set.isEmpty()) {
            final Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                final int[] array = (int[]) iterator.next();
                final String s = new String(array, 0, array.length);
                this.objectForRange(s, 0, s.length(), 1, true, new ExactStringMatcher(s));
            }
        }
    }

    /**
     * Works only with no modifier keys and a collapsed cursor, and returns true only after
     * deleting a whole span. Backspace removes a span ending at the cursor and forward delete one
     * starting there; either key removes a span the cursor sits strictly inside. For example, with
     * a span at 3..5 and the cursor at 5, backspace deletes 3..5. A false result lets normal
     * deletion run.
     */
    public static boolean handleDeleteKey(Editable content, KeyEvent event, boolean forwardDelete) {
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) return false;
        final int start = Selection.getSelectionStart(content);
        final int end = Selection.getSelectionEnd(content);
        if (start != -1 && end != -1 && start == end) {
            SizedEmojiSpan[] spans = content.getSpans(start, end, SizedEmojiSpan.class);
            if (spans != null && spans.length > 0) {
                for (SizedEmojiSpan span : spans) {
                    int spanStart = content.getSpanStart(span);
                    int spanEnd = content.getSpanEnd(span);
                    if (!forwardDelete || spanStart != start) {
                        if (!forwardDelete && spanEnd == start) {
                            content.delete(spanStart, spanEnd);
                            return true;
                        }
                        if (start > spanStart && start < spanEnd) {
                            content.delete(spanStart, spanEnd);
                            return true;
                        }
                    } else {
                        content.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Caches in the low two bits of rasterizer.flags whether the Paint has a glyph for chars
     * n..n2: 2 means it has one, 1 means it has none, and 0 means not yet checked, so hasGlyph
     * runs once per metadata item. Bit 4 is preserved. The method returns true when the system
     * font can draw the sequence.
     */
    public final boolean ensureGlyphState(final CharSequence charSequence, final int n, final int n2, final EmojiRasterizer rasterizer) {
        if ((rasterizer.flags & 0x3) == 0x0) {
            final GlyphChecker glyphChecker = this.glyphChecker;
            final MetadataTable table = rasterizer.getMetadataItem();
            final int versionOffset = table.offset(8);
            if (versionOffset != 0) {
                // reads metadata field 8; the value is not used
                ((ByteBuffer) table.buffer).getShort(versionOffset + table.position);
            }
            glyphChecker.getClass();
            // The builder is per thread and reused, so it is cleared before the range is copied
            // in.
            final ThreadLocal<StringBuilder> sb = GlyphChecker.textBuilder;
            if (sb.get() == null) {
                sb.set(new StringBuilder());
            }
            final StringBuilder builder = sb.get();
            builder.setLength(0);
            for (int i = n; i < n2; ++i) {
                builder.append(charSequence.charAt(i));
            }
            final Paint paint = glyphChecker.paint;
            final String char16 = builder.toString();
            final int level = PaintSupport.level;
            final boolean hasGlyph = paint.hasGlyph(char16);
            rasterizer.flags = (rasterizer.flags & 4) | (hasGlyph ? 2 : 1);
        }
        return (rasterizer.flags & 0x3) == 0x2;
    }

    /**
     * Scans code points from start to end while walking the metadata trie. Each step yields an
     * action: 1 drops the candidate and restarts one code point after its start, 2 consumes the
     * code point, and 3 reports n2..i and restarts at i without consuming. The callback runs at
     * most endExclusive times, and scanning stops when it returns false. start must be a valid
     * index because the first code point is read before the loop; an empty CharSequence throws.
     */
    public final <T> T objectForRange(final CharSequence charSequence, final int start, final int end, final int endExclusive, final boolean disableCustomGlyphs, final MatchCallback<T> callback) {
        final EmojiState state = new EmojiState(metadata.root);
        int i = start;
        int codePointAt = Character.codePointAt(charSequence, i);
        int n2 = i;
        int quantity = 0;
        boolean toInclude = true;
        while (i < end && quantity < endExclusive && toInclude) {
            // A node without a children map counts as having no child.
            final MetadataTree.Node get = state.current.children == null ? null : state.current.children.get(codePointAt);
            int state_ = 2;
            if (state.state == 2) {
                if (get != null) {
                    state.current = get;
                    ++state.matchCount;
                } else {
                    // 65038 and 65039 are the text and emoji variation selectors
                    if (codePointAt == 65038) {
                        // U+FE0E asks for text presentation, so the candidate is dropped.
                        state.reset();
                        state_ = 1;
                    } else if (codePointAt == 65039) {
                        state_ = 2;
                    } else if (state.current.metadata == null) {
                        state.reset();
                        state_ = 1;
                    } else if (state.matchCount != 1) {
                        state.lastMatch = state.current;
                        state.reset();
                        state_ = 3;
                    } else if (state.isPresentationRequired()) {
                        state.lastMatch = state.current;
                        state.reset();
                        state_ = 3;
                    } else {
                        state.reset();
                        state_ = 1;
                    }
                }
            } else if (get != null) {
                // Outside a candidate, a code point that is a child of the root starts a new one.
                state.state = 2;
                state.current = get;
                state.matchCount = 1;
            } else {
                state.reset();
                state_ = 1;
            }
            // Recorded after the decision, so the next step's isPresentationRequired sees the code
            // point before it.
            state.lastCodePoint = codePointAt;
            if (state_ != 1) {
                if (state_ != 2) {
                    if (state_ == 3) {
                        // When the font draws the sequence natively, the callback is skipped and
                        // quantity does not grow; n2 moves to i either way.
                        if (disableCustomGlyphs|| !ensureGlyphState(charSequence, n2, i, state.lastMatch.metadata)) {
                            toInclude = callback.matches(charSequence, n2, i, state.lastMatch.metadata);
                            ++quantity;
                        }
                        n2 = i;
                    } else {
                        continue;
                    }
                } else {
                    // A surrogate pair is two chars, so i advances by the code point's char count.
                    i += Character.charCount(codePointAt);
                    if (i < end) {
                        codePointAt = Character.codePointAt(charSequence, i);
                    }
                    continue;
                }
            } else {
                // Restarting one code point after the dropped candidate's start still finds
                // sequences that begin inside it.
                final int charCount = Character.charCount(Character.codePointAt(charSequence, n2));
                n2 += charCount;
                i = n2;
                if (i < end) {
                    codePointAt = Character.codePointAt(charSequence, i);
                }
            }
        }
        // A candidate still open at the end of the range is reported under the same rules; the
        // callback's result is not needed because scanning is over.
        if (state.state == 2 && state.current.metadata != null && (state.matchCount > 1 || state.isPresentationRequired()) && quantity < endExclusive && toInclude && (disableCustomGlyphs || !this.ensureGlyphState(charSequence, n2, i, state.current.metadata))) {
            callback.matches(charSequence, n2, i, state.current.metadata);
        }
        return callback.getResult();
    }

    /**
     * matches returns false to stop the scan, and objectForRange returns whatever getResult gives.
     */
    public interface MatchCallback<T> {
        boolean matches(CharSequence sequence, int start, int end, EmojiRasterizer metadata);
        T getResult();
    }

    /**
     * State 1 means idle at the root and state 2 means inside a candidate. matchCount counts trie
     * steps taken in the candidate, and lastMatch holds the node that action 3 reports.
     */
    public static final class EmojiState {
        public int state = 1;
        public final MetadataTree.Node root;
        public MetadataTree.Node lastMatch;
        public MetadataTree.Node current;
        public int matchCount;
        public int lastCodePoint;

        public EmojiState(MetadataTree.Node root) {
            this.root = root;
            this.current = root;
        }

        /**
         * lastMatch and lastCodePoint survive a reset, and the reporting step relies on that.
         */
        public void reset() {
            this.state = 1;
            this.current = this.root;
            this.matchCount = 0;
        }

        // true when metadata field 6 is set or the last code point was U+FE0F
        public boolean isPresentationRequired() {
            // current.metadata must be non-null; both callers check this first.
            final MetadataTable table = this.current.metadata.getMetadataItem();
            final int offset = table.offset(6);
            if (offset != 0 && ((ByteBuffer) table.buffer).get(offset + table.position) != 0) {
                return true;
            }
            return this.lastCodePoint == 65039;
        }
    }

    /**
     * Records the match containing index and stops once it is found, or once a match lies wholly
     * past index. For index 4, a match at 2..3 continues, 3..6 is recorded, and 6..8 stops the
     * scan.
     */
    public static final class IndexMatcher implements MatchCallback<Object> {
        public final int index;
        /**
         * Both stay -1 when no match covers the index.
         */
        public int matchStart = -1;
        public int matchEnd = -1;

        public IndexMatcher(int index) {
            this.index = index;
        }

        @Override
        public boolean matches(CharSequence sequence, int start, int end, EmojiRasterizer metadata) {
            if (start <= index && index < end) {
                matchStart = start;
                matchEnd = end;
                return false;
            }
            return end <= index;
        }

        @Override
        public Object getResult() {
            return this;
        }
    }

    /**
     * Sets flag bit 4 on the metadata of the match whose text equals expected, keeps the glyph
     * bits, and stops; any other match lets the scan continue.
     */
    public static final class ExactStringMatcher implements MatchCallback<Object> {
        public final String expected;

        public ExactStringMatcher(String expected) {
            this.expected = expected;
        }

        @Override
        public boolean matches(CharSequence sequence, int start, int end, EmojiRasterizer metadata) {
            if (TextUtils.equals(sequence.subSequence(start, end), expected)) {
                metadata.flags = (metadata.flags & 3) | 4;
                return false;
            }
            return true;
        }

        @Override
        public Object getResult() {
            return this;
        }
    }

    /**
     * Attaches an EmojiGlyphSpan to each match that lacks bit 4. The ServerSelectHandler wrapper
     * is created at the first span, so a null start with no spans gives a null result. Spannable
     * input is wrapped directly; other text is copied into a SpannableString.
     */
    public static final class SpanningMatcher implements MatchCallback<ServerSelectHandler> {
        public ServerSelectHandler spannable;
        public final androidx.emoji2.text.c_2.d_2 spanFactory;

        public SpanningMatcher(ServerSelectHandler spannable, androidx.emoji2.text.c_2.d_2 spanFactory) {
            this.spannable = spannable;
            this.spanFactory = spanFactory;
        }

        @Override
        public boolean matches(CharSequence sequence, int start, int end, EmojiRasterizer metadata) {
            if ((metadata.flags & 4) > 0) {
                return true;
            }
            if (spannable == null) {
                spannable = new ServerSelectHandler(sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence));
            }
            spanFactory.getClass();
            final EmojiGlyphSpan span = new EmojiGlyphSpan(metadata);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not join
            // the span.
            spannable.setSpan(span, start, end, 33);
            return true;
        }

        @Override
        public ServerSelectHandler getResult() {
            return spannable;
        }
    }
}
