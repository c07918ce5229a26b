/*
 * A base replacement span that sizes an emoji from its metadata. getSize scales the emoji's
 * metadata height to the paint's ascent-to-descent height, applies the same scale to the metadata
 * width, and reports that width to layout. The scale and width stay in fields and are recomputed
 * on every getSize call.
 */
package emoji.compat;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import metadata.MetadataTable;

import ui.SummaryRow;

import java.nio.ByteBuffer;

public abstract class SizedEmojiSpan extends ReplacementSpan {
    public final EmojiRasterizer rasterizer;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Stays -1 until getSize has run.
     */
    public short width = -1;
    public float scale = 1.0f;

    public SizedEmojiSpan(EmojiRasterizer rasterizer) {
        SummaryRow.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fm2 = fontMetrics;
        paint.getFontMetricsInt(fm2);
        // Example: a 40-pixel ascent-to-descent span with metadata height 136 gives a scale near
        // 0.294, so metadata width 128 yields a width of 37 after truncation.
        float limitingDimension = 1.0f * Math.abs(fm2.descent - fm2.ascent);
        // metadata field 14 holds the glyph height, field 12 its width
        final MetadataTable heightTable = rasterizer.getMetadataItem();
        final int heightOffset = heightTable.offset(14);
        scale = limitingDimension / (heightOffset != 0 ? ((ByteBuffer) heightTable.buffer).getShort(heightOffset + heightTable.position) : (short) 0);
        final MetadataTable heightTableAgain = rasterizer.getMetadataItem();
        final int heightOffsetAgain = heightTableAgain.offset(14);
        if (heightOffsetAgain != 0) {
            ((ByteBuffer) heightTableAgain.buffer).getShort(heightOffsetAgain + heightTableAgain.position);
        }
        final MetadataTable widthTable = rasterizer.getMetadataItem();
        final int widthOffset = widthTable.offset(12);
        final short scaledWidth = (short) (int) ((widthOffset != 0 ? ((ByteBuffer) widthTable.buffer).getShort(widthOffset + widthTable.position) : (short) 0) * scale);
        width = scaledWidth;
        // fm may be null when layout only needs the width; otherwise it gets the paint's own
        // metrics, so the emoji leaves the line height unchanged.
        if (fm != null) {
            fm.ascent = fm2.ascent;
            fm.descent = fm2.descent;
            fm.top = fm2.top;
            fm.bottom = fm2.bottom;
        }
        return scaledWidth;
    }
}
