/*
 * Holds static helpers and a small class whose instances carry a mode number. The helpers pack two
 * floats into a long, find an alignment-line position from a node and its child, test text for
 * non-ASCII or letter characters and for spans of a type, clamp alpha onto a TextPaint, and throw
 * standard exceptions. Instances pick a type projection from an attribute ordinal and give mode 6
 * a fixed toString text.
 */
package text.layout

import C5.E_2
import C5.g0_2
import C5.h0_2
import C5.i0_2
import C5.j0_2
import C5.q0_2
import C5.t0_2

import H0.n_2

import J0.N_2

import M4.b0_2

import U5.X_2
import U5.Z_2
import U5.c0_2

import android.text.Spanned
import android.text.TextPaint

import f.m
import f.x_2
import f.z_2

import r0.K_2

class LayoutUtils(@JvmField val mode: Int) : Z_2, Y2.j_2 {
    companion object {
        @JvmField
        var sharedValue: j3.k_2? = null

        @JvmStatic
        fun createPainter(image: K_2, quality: Int): w0.a_2 {
            val size = B1.a_2.a(image.width, image.height)
            val painter = w0.a_2(image, 0L, size)
            painter.d = quality
            return painter
        }

        // Packs two floats into one long: x in the high 32 bits, y in the low 32 bits.
        @JvmStatic
        fun packFloats(x: Float, y: Float): Long {
            val high = x.toRawBits().toLong()
            // Masking y stops its sign bit from spreading into the high half; for example x=1f
            // (0x3F800000) and y=-0f (0x80000000) give 0x3F80000080000000.
            val packed = (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
            q0.a_2.b
            return packed
        }

        @JvmStatic
        fun calculateAlignmentLine(node: N_2, line: H0.a_2): Int {
            val child = node.N0()
            // throwIllegalState returns Unit, so the throw after it is never reached but lets
            // child be used as non-null below.
            if (child == null) {
                throwIllegalState("Child of $node cannot be null when calculating alignment line")
                throw NullPointerException()
            }
            val containsKey = node.T0().o().containsKey(line)
            var position = Int.MIN_VALUE
            // A value already in the node's map wins; a null entry leaves Int.MIN_VALUE, the same
            // marker the child returns for no position.
            if (containsKey) {
                val value = node.T0().o().get(line) as Int?
                if (value != null) {
                    position = value
                }
            } else {
                val childPosition = child.x(line)
                // The flags hold only during b1(). For example, if the child reports 10 and W0()
                // packs 3 high and 7 low, an n_2 line gives 17 and any other line gives 13.
                if (childPosition != Int.MIN_VALUE) {
                    child.q = true
                    node.s = true
                    node.b1()
                    child.q = false
                    node.s = false
                    // Horizontal lines take the child's y offset, vertical lines its x offset.
                    position = childPosition + (if (line is n_2) child.W0() and 0xffffffffL else child.W0() shr 32).toInt()
                }
            }
            return position
        }

        @JvmStatic
        fun containsNonAsciiOrLetter(text: String): Boolean {
            var found = false
            // The loop stops at the first match, and ASCII letters count too: 'a' returns true,
            // while '42!' and empty text return false.
            for (i in 0 until text.length) {
                val ch = text[i]
                if (ch.code >= 128 || Character.isLetter(ch)) {
                    found = true
                    break
                }
            }
            return found
        }

        @JvmStatic
        fun x_2.addBackCallback(owner: m, onBack: w4.l_2<*, *>) {
            a(owner, z_2(onBack, true))
        }

        @JvmStatic
        fun boxBoolean(value: Boolean): Boolean? {
            return value
        }

        @JvmStatic
        fun valuesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun hasSpan(spanned: Spanned, type: Class<*>): Boolean {
            // nextSpanTransition returns the limit when no span of that type begins or ends in the
            // range; starting at -1 lets a span at index 0 count.
            return spanned.nextSpanTransition(-1, spanned.length, type) != spanned.length
        }

        @JvmStatic
        fun applyAlpha(paint: TextPaint, alpha: Float) {
            // NaN leaves the paint untouched; other values clamp to 0..1 and are then scaled, so
            // 0.5 gives round(127.5)=128 and 1.7 gives 255.
            if (!alpha.isNaN()) {
                var a = alpha
                if (a < 0f) a = 0f
                if (a > 1f) a = 1f
                paint.alpha = Math.round(a * 255f)
            }
        }

        @JvmStatic
        fun throwIllegalState(msg: String) {
            throw IllegalStateException(msg)
        }

        @JvmStatic
        fun throwIllegalArgument(msg: String) {
            throw IllegalArgumentException(msg)
        }

        @JvmStatic
        fun throwStateError(msg: String) {
            throw IllegalStateException(msg)
        }

        @JvmStatic
        fun stringPair(first: String, second: String): j4.n_2<String, String> {
            return j4.n_2(first, second)
        }
    }

    override fun a(subscriptions: c0_2<Int>): U5.f_2<X_2> {
        X_2.START
        return U5.h_2()
    }

    fun computeProjection(
        typeParameter: b0_2,
        typeAttr: a5.a_2,
        typeParameterUpperBoundEraser: g0_2,
        erasedUpperBound: E_2
    ): h0_2 {
        if (typeAttr !is a5.a_2) {
            return j0_2(erasedUpperBound, t0_2.OUT_VARIANCE)
        }
        var attributes = typeAttr
        // Attributes whose d flag is false are rebuilt with INFLEXIBLE before the ordinal of c is
        // read.
        if (!attributes.d) {
            attributes = a5.a_2.a(attributes, a5.b_2.INFLEXIBLE, false, null, null, 61)
        }
        val ordinal = attributes.c.ordinal
        val projection: i0_2
        // Ordinal 2 projects erasedUpperBound invariantly; any ordinal above 2 throws j4.l_2.
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                throw j4.l_2(0)
            }
            projection = j0_2(erasedUpperBound, t0_2.INVARIANT)
        } else if (!typeParameter.M().b) {
            projection = j0_2(s5.e_2.e(typeParameter).o(), t0_2.INVARIANT)
        } else {
            val params = erasedUpperBound.L0().getParameters()
            if (!params.isEmpty()) {
                projection = j0_2(erasedUpperBound, t0_2.OUT_VARIANCE)
            } else {
                projection = q0_2.k(typeParameter, attributes)
            }
        }
        return projection
    }

    override fun toString(): String {
        // Only mode 6 has its own text; other modes keep the inherited toString.
        return when (mode) {
            6 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    override fun H0(first: Any?, second: Any?) {
        throw NullPointerException()
    }
}
