/*
 * Mixes unrelated top-level helpers: descriptor and type-checker support, conversion between
 * Android 3x3 matrix values and 4x4 arrays, layout bounds in root space, a lenient string
 * formatter, Compose node emission, a feature lookup, and a JSON parser for tweak profiles. The
 * only shared state is cachedProfiles and lastProfilesHash. parseTweakProfiles writes both
 * together and reads them on its next call as a cache keyed by the input text's hash. The other
 * functions hold no state between calls.
 */
package app.callback

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import collection.SortedEntries
import colorspace.ColorProfiles
import coroutine.DispatchingContinuation
import descriptors.ClassDecl
import descriptors.Classifier
import descriptors.Descriptor
import descriptors.PackageFragment
import descriptorutil.DescriptorChecks
import geometry.Bounds
import geometry.OffsetParts
import graphics.BitmapChecks
import graphics.BitmapFactoryHelper
import graphics.BitmapWrapper
import intervals.Entry
import java.util.Collections
import java.util.HashSet
import java.util.logging.Level
import java.util.logging.Logger
import layout.NodeCoordinates
import layoutpolicy.ComposeNodeHelpers
import layoutpolicy.LayoutMeasurePolicy
import lookup.LookupSource
import mapping.MappedNames
import modules.ModuleDecl
import names.QualifiedName
import offsets.OffsetPacking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import resolveutil.ClassRefs
import runtime.ComposeErrors
import runtime.NodeComposer
import scopes.BasicScope
import suspension.Resumable
import text.TextChecks
import uinode.ComposeNode
import uinode.WrappedCoordinates
import updater.ComposeSetter
import webfeatures.Feature
import webfeatures.FeatureHolder
import webfeatures.FeatureRegistry
import xyz.belrovia.app.domain.model.TweakProfile
import xyz.belrovia.app.util.ISVCrypto

public const val ZERO: Int = 0

/**
 * Profiles from the last complete parseTweakProfiles run. The same list instance is returned while
 * the input hash matches, so every caller shares it.
 */
public var cachedProfiles: ArrayList<TweakProfile>? = null

/**
 * Hash of the JSON text that produced cachedProfiles. It starts at 0, but a first input hashing to
 * 0 still parses because cachedProfiles is null then.
 */
public var lastProfilesHash: Int = 0

/**
 * Throws for a null argument passed to a non-null parameter of the type checker callbacks.
 */
public fun reportNullArgument(index: Int) {
    val args = arrayOfNulls<Any>(3)
    // The index picks the parameter name, and the second when picks the method. For example, 5
    // gives 'subtype' in assertSubtype, and 3 gives 'a' in assertEqualTypeConstructors.
    args[0] = when (index) {
        1, 4 -> "b"
        2, 7 -> "typeCheckingProcedure"
        5, 10 -> "subtype"
        6, 11 -> "supertype"
        8 -> "type"
        9 -> "typeProjection"
        else -> "a"
    }
    args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
    args[2] = when (index) {
        3, 4 -> "assertEqualTypeConstructors"
        5, 6, 7 -> "assertSubtype"
        8, 9 -> "capture"
        10, 11 -> "noCorrespondingSupertype"
        else -> "assertEqualTypes"
    }
    // Always throws, so this function never returns normally.
    val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
    throw IllegalArgumentException(message)
}

/**
 * DispatchingContinuation supplies its own text. Others get toString plus '@' and the identity
 * hash in hex, and if toString throws, the class name takes its place.
 */
public fun safeToString(obj: Resumable<*>): String {
    if (obj is DispatchingContinuation<*>) return obj.toString()
    return try {
        "$obj@${identityHex(obj)}"
    } catch (th: Throwable) {
        "${obj.javaClass.name}@${identityHex(obj)}"
    }
}

/**
 * Recurses up the container chain and returns the first container whose own container is a
 * PackageFragment, as a Classifier or null. Returns null at once when there is no container or the
 * descriptor is itself a PackageFragment.
 */
public fun find(descriptor: Descriptor): Classifier? {
    val e5 = descriptor.container()
    if (e5 == null || descriptor is PackageFragment) return null
    if (e5.container() !is PackageFragment) return find(e5)
    return e5 as? Classifier
}

/**
 * Tries the name as a top-level class in its parent package first; otherwise resolves the parent
 * name as a class and searches its inner scope. For a.b.C.D: look up D in package a.b.C; failing
 * that, compute(a.b.C) finds C in package a.b, then D is looked up inside C. A root name yields
 * null.
 */
public fun compute(moduleDescriptor: ModuleDecl, fqName: QualifiedName): ClassDecl? {
    val fromBuiltins = LookupSource.FROM_BUILTINS
    if (fqName.raw.isRoot()) return null
    val memberScope = moduleDescriptor.packageView(fqName.parent()).scope()
    val containingClassifier = fqName.raw.shortName()
    // The cast to BasicScope throws ClassCastException if the package scope is some other type.
    val g = (memberScope as BasicScope).findClassifier(containingClassifier, fromBuiltins)
    if (g is ClassDecl) {
        return g
    }
    val compute = compute(moduleDescriptor, fqName.parent())
    if (compute == null) return null
    val containingClassifier2 = fqName.raw.shortName()
    val classifier = compute.innerScope()?.findClassifier(containingClassifier2, fromBuiltins) as? ClassDecl
    return classifier
}

/**
 * Expands the nine row-major values from getValues into a 16-entry column-major 4x4 matrix whose z
 * row and column are identity; fArr needs at least 16 slots. Reading all nine first matters
 * because they are overwritten. Translation at 2 and 5 moves to 12 and 13; perspective at 6, 7 and
 * 8 moves to 3, 7 and 15.
 */
public fun matrixTo4x4Values(matrix: Matrix, fArr: FloatArray) {
    matrix.getValues(fArr)
    val f = fArr[0]
    val f2 = fArr[1]
    val f3 = fArr[2]
    val f4 = fArr[3]
    val f5 = fArr[4]
    val f6 = fArr[5]
    val f7 = fArr[6]
    val f8 = fArr[7]
    val f9 = fArr[8]
    fArr[0] = f
    fArr[1] = f4
    fArr[2] = 0.0f
    fArr[3] = f7
    fArr[4] = f2
    fArr[5] = f5
    fArr[6] = 0.0f
    fArr[7] = f8
    fArr[8] = 0.0f
    fArr[9] = 0.0f
    fArr[10] = 1.0f
    fArr[11] = 0.0f
    fArr[12] = f3
    fArr[13] = f6
    fArr[14] = 0.0f
    fArr[15] = f9
}

/**
 * Loads a 4x4 value array into this matrix, then restores the first nine entries of the array.
 */
public fun Matrix.setFrom(fArr: FloatArray) {
    val f = fArr[0]
    val f2 = fArr[1]
    val f3 = fArr[2]
    val f4 = fArr[3]
    val f5 = fArr[4]
    val f6 = fArr[5]
    val f7 = fArr[6]
    val f8 = fArr[7]
    val f9 = fArr[8]
    val f10 = fArr[12]
    val f11 = fArr[13]
    val f12 = fArr[15]
    // Reverses matrixTo4x4Values by gathering entries 0, 4, 12, 1, 5, 13, 3, 7, 15 into row-major
    // order; z entries 2, 6, 8 to 11 and 14 are ignored.
    fArr[0] = f
    fArr[1] = f5
    fArr[2] = f10
    fArr[3] = f2
    fArr[4] = f6
    fArr[5] = f11
    fArr[6] = f4
    fArr[7] = f8
    fArr[8] = f12
    setValues(fArr)
    // Restoring the nine overwritten slots hands the caller back its 4x4 array unchanged.
    fArr[0] = f
    fArr[1] = f2
    fArr[2] = f3
    fArr[3] = f4
    fArr[4] = f5
    fArr[5] = f6
    fArr[6] = f7
    fArr[7] = f8
    fArr[8] = f9
}

public fun createBitmapWrapper(width: Int, height: Int, format: Int): BitmapWrapper {
    val sRgb = ColorProfiles.SRGB
    BitmapChecks.checkFormat(format)
    val it: Bitmap = BitmapFactoryHelper.create(width, height, format, true, sRgb)
    return BitmapWrapper(it)
}

/**
 * Replaces each '%s' in turn with the next argument, appends leftover arguments in brackets and
 * leaves surplus '%s' as text. ('a %s b %s', 1) gives 'a 1 b %s'; ('x %s', 1, 2, 3) gives 'x 1 [2,
 * 3]'.
 */
public fun lenientFormat(str: String, vararg objArr: Any?): String {
    // null becomes 'null'. An argument whose toString throws an Exception is logged at WARNING and
    // shown as '<Class@hash threw ExceptionClass>', so such arguments never abort formatting.
    fun toString(obj: Any?): String {
        if (obj == null) return "null"
        return try {
            obj.toString()
        } catch (th: Exception) {
            val string = obj.javaClass.name
            val hexString = Integer.toHexString(System.identityHashCode(obj))
            val sb = StringBuilder(hexString.length + string.length + 1)
            sb.append(string).append('@').append(hexString)
            val re = sb.toString()
            val logger = Logger.getLogger("com.google.common.base.Strings")
            val level = Level.WARNING
            val sb2 = if (re.isNotEmpty()) "Exception during lenientFormat for ".concat(re) else "Exception during lenientFormat for "
            logger.log(level, sb2, th)
            val name = th.javaClass.name
            val sb3 = StringBuilder(name.length + re.length + 9)
            sb3.append("<").append(re).append(" threw ").append(name).append(">")
            return sb3.toString()
        }
    }

    // The arguments are replaced by their string forms in place.
    @Suppress("UNCHECKED_CAST")
    val stringArr = objArr as Array<Any?>
    for (i in stringArr.indices) {
        stringArr[i] = toString(stringArr[i])
    }

    // Sixteen characters per argument is only a capacity hint.
    val builder = StringBuilder(str.length + (stringArr.size * 16))
    var i = 0
    var i2 = 0
    while (i < stringArr.size) {
        val indexOf = str.indexOf("%s", i2)
        // Running out of placeholders stops substitution early; the remaining arguments go into
        // the bracket list below.
        if (indexOf == -1) break
        builder.append(str, i2, indexOf)
        i2 = indexOf + 2
        builder.append(stringArr[i])
        i++
    }
    // Copies the text after the last used placeholder, including any unused '%s'.
    builder.append((str), i2, str.length)
    if (i < stringArr.size) {
        builder.append(" [")
        builder.append(stringArr[i])
        for (i3 in i + 1 until stringArr.size) {
            builder.append(", ")
            builder.append(stringArr[i3])
        }
        builder.append(']')
    }
    return builder.toString()
}

/**
 * Packs two floats into a long, the first in the high 32 bits.
 */
public fun packFloats(x: Float, y: Float): Long {
    // Masking y's bits to 32 stops a negative float's sign extension from overwriting x in the
    // high half. For (1f, -1f), 0x3F800000 lands high and 0xBF800000 low.
    return (y.toRawBits().toLong() and 4294967295L) or (x.toRawBits().toLong() shl 32)
}

/**
 * Binary search for the entry whose start index is the greatest not above [index].
 */
public fun findEntryIndex(index: Int, entries: SortedEntries): Int {
    // An empty collection gives high = -1, skips the loop and returns 0, even though no entry
    // exists.
    var high = entries.size - 1
    var low = 0
    // With starts [0, 5, 10]: index 7 returns 1, index 12 returns 2 and index 3 returns 0.
    while (low < high) {
        val mid = (high - low) / 2 + low
        val content = entries.content
        val start = (content[mid] as Entry).startIndex
        if (start != index) {
            if (start >= index) {
                high = mid - 1
                continue
            }
            low = mid + 1
            // Once low moves past mid, mid is the answer if index is below the next entry's start;
            // otherwise the search continues to the right.
            if (index >= (content[low] as Entry).startIndex) {
                continue
            }
        }
        low = mid
        break
    }
    return low
}

/**
 * Climbs parent links to the root coordinates. If that root is WrappedCoordinates, it follows
 * wrapper links to the last one; otherwise it returns the root itself.
 */
public fun findOuterLayoutNode(u: NodeCoordinates): NodeCoordinates {
    var coordinates: NodeCoordinates = u
    var parent = coordinates.parent()
    while (parent != null) {
        coordinates = parent
        parent = coordinates.parent()
    }
    var layoutNode = coordinates as? WrappedCoordinates ?: return coordinates
    var layoutNode2 = layoutNode.wrapper
    while (layoutNode2 != null) {
        layoutNode = layoutNode2
        layoutNode2 = layoutNode.wrapper
    }
    return layoutNode
}

public fun clippedBoundsInRoot(u: NodeCoordinates): Bounds {
    val findOuterLayoutNode = findOuterLayoutNode(u)
    // size() packs width in the high 32 bits and height in the low 32. f4 and len hold width and
    // height until they are reused as the clamped right and bottom edges.
    var f4 = (findOuterLayoutNode.size() shr 32).toInt().toFloat()
    var len = (4294967295L and findOuterLayoutNode.size()).toInt().toFloat()
    val boundsIn = findOuterLayoutNode(u).boundsIn(u, true)
    var f = boundsIn.left
    // Each edge is clamped into [0, size]; with width 100, left -20 becomes 0 and right 130
    // becomes 100.
    f = if (f < 0.0f) 0.0f else f
    f = if (f > f4) f4 else f
    var f3 = boundsIn.top
    f3 = if (f3 < 0.0f) 0.0f else f3
    f3 = if (f3 > len) len else f3
    var f2 = boundsIn.right
    f2 = if (f2 < 0.0f) 0.0f else f2
    f4 = if (f2 > f4) f4 else f2
    var f5 = boundsIn.bottom
    f5 = if (f5 < 0.0f) 0.0f else f5
    len = if (f5 > len) len else f5
    // A box clamped to zero width or height, such as one fully outside the node, returns
    // Bounds.ZERO.
    if (f == f4 || f3 == len) {
        return Bounds.ZERO
    }
    // All four corners are mapped and then bounded by min and max. This gives a box that holds the
    // rectangle even when the mapping does not keep the corners in order.
    val localToRoot = findOuterLayoutNode.localToRoot(OffsetPacking.pack(f, f3))
    val localToRoot2 = findOuterLayoutNode.localToRoot(OffsetPacking.pack(f4, f3))
    val localToRoot3 = findOuterLayoutNode.localToRoot(OffsetPacking.pack(f4, len))
    val localToRoot4 = findOuterLayoutNode.localToRoot(OffsetPacking.pack(f, len))
    val lp = OffsetParts.x(localToRoot)
    val lp2 = OffsetParts.x(localToRoot2)
    val lp3 = OffsetParts.x(localToRoot4)
    val lp4 = OffsetParts.x(localToRoot3)
    val min = Math.min(lp, Math.min(lp2, Math.min(lp3, lp4)))
    val max = Math.max(lp, Math.max(lp2, Math.max(lp3, lp4)))
    val e = OffsetParts.y(localToRoot)
    val e3 = OffsetParts.y(localToRoot2)
    val e4 = OffsetParts.y(localToRoot4)
    val e5 = OffsetParts.y(localToRoot3)
    val min2 = Math.min(e, Math.min(e3, Math.min(e4, e5)))
    val max2 = Math.max(e, Math.max(e3, Math.max(e4, e5)))
    return Bounds(min, min2, max, max2)
}

/**
 * Uses the parent's boundsIn for u. Without a parent, it falls back to a box from the origin to
 * u's unpacked width and height.
 */
public fun localBoundsInRoot(u: NodeCoordinates): Bounds {
    val parent = u.parent()
    return parent?.boundsIn(u, true)
        ?: Bounds(0.0f, 0.0f, (u.size() shr 32).toInt().toFloat(), (u.size() and 4294967295L).toInt().toFloat())
}

public fun identityHex(obj: Any?): String {
    return Integer.toHexString(System.identityHashCode(obj))
}

/**
 * Emits a childless layout node with the shared measure policy and the given modifier.
 */
public fun LayoutNode(composer: NodeComposer, modifier: Modifier) {
    val measurePolicy = LayoutMeasurePolicy.INSTANCE
    val keyHash = composer.compoundKeyHash()
    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
    val localMap = composer.currentLocalMap()
    val constructor = ComposeNode.ComposeNodeFactories.applierFactory
    // The applier check runs before any node is started.
    if (composer.applier() == null) {
        ComposeErrors.invalidApplier()
    }
    composer.startReusableNode()
    // While inserting, a new node is built from the factory; on recomposition the current node is
    // reused.
    if (composer.inserting()) {
        composer.createNode(constructor)
    } else {
        composer.useNode()
    }
    // The three setters are applied on both paths, so a reused node also receives the current
    // policy, locals and modifier.
    ComposeSetter.set(composer, measurePolicy, ComposeNode.ComposeNodeFactories.setMeasurePolicy)
    ComposeSetter.set(composer, localMap, ComposeNode.ComposeNodeFactories.setLocalMap)
    ComposeSetter.set(composer, materialized, ComposeNode.ComposeNodeFactories.setModifier)
    val setBlock = ComposeNode.ComposeNodeFactories.setBlock
    // The key hash is written only for a new node or when the remembered value differs from the
    // current hash.
    if (composer.inserting() || composer.rememberedValue() != keyHash) {
        ComposeNodeHelpers.updateKeyHash(keyHash, composer, keyHash, setBlock)
    }
    // Closes the node opened by startReusableNode; the two calls must pair.
    composer.endNode()
}

/**
 * True only when the descriptor passes isEligible and its class reference's qualified name is in
 * QUALIFIED_NAMES. A null reference is checked as contains(null).
 */
public fun isMappedClass(descriptor: ClassDecl): Boolean {
    if (DescriptorChecks.isEligible(descriptor)) {
        val classRef = ClassRefs.classRefOf(descriptor)
        if (MappedNames.QUALIFIED_NAMES.contains(classRef?.asQualifiedName())) {
            return true
        }
    }
    return false
}

public fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

public fun isFeatureSupported(name: String): Boolean {
    val featureRegistry = FeatureHolder.registry

    // Several registered features may share a name, so every match is collected first.
    val features = Collections.unmodifiableSet(FeatureRegistry.features)
    val hashSet = HashSet<Feature>()
    val iterator2 = features.iterator()
    while (iterator2.hasNext()) {
        val next = iterator2.next() as Feature
        if (next.featureName() == name) {
            hashSet.add(next)
        }
    }
    // A name with no registered feature throws instead of returning false.
    if (hashSet.isEmpty()) {
        throw RuntimeException("Unknown feature " + name)
    }
    val iterator = hashSet.iterator()
    while (iterator.hasNext()) {
        // One supported match is enough to return true.
        if (iterator.next().isSupported()) {
            return true
        }
    }

    return false
}

/**
 * Parses tweak profiles from a JSON array, reusing the last result while the array text is unchanged.
 */
@Throws(JSONException::class)
public fun parseTweakProfiles(arr: JSONArray): List<TweakProfile> {
    // The key is the hash of the whole serialized array, so any change to that text forces a full
    // reparse.
    val curHash = arr.toString().hashCode()
    if (curHash == lastProfilesHash && cachedProfiles != null) {
        // Returns the cached list itself, not a copy.
        return cachedProfiles!!
    }

    val profiles = ArrayList<TweakProfile>()
    for (i in 0 until arr.length()) {
        val o = arr.getJSONObject(i) as JSONObject

        // A missing id defaults to the 1-based position; the third object gets id 3.
        val id = o.optLong("id", (i + 1).toLong())
        val name = o.optString("name", "Tweak")

        var carrier = o.optString("carrier", "Global")

        // A missing or blank carrier becomes 'Global', and 'global' or 'all' in any case is also
        // normalized to 'Global'.
        if (!TextChecks.isBlankString(carrier)) {} else { carrier = "Global" }
        if (carrier.equals("global", ignoreCase = true) || carrier.equals("all", ignoreCase = true)) {
            carrier = "Global"
        }

        var countryCode = o.optString("countryCode", "GLOBAL")

        // A blank country code becomes 'GLOBAL'; the value is uppercased when the profile is
        // built.
        if (!TextChecks.isBlankString(countryCode)) {} else { countryCode = "GLOBAL" }
        // The description falls back to name, then to empty text.
        val display = o.optString("description", o.optString("name", ""))
        val protocol = o.optString("protocol", "V2RAY")

        // Newer keys are read first with older ones as fallbacks: proto, then ovpnProto, then
        // 'tcp'. The same pattern applies to subProtocol, network, address and useSsl/isTls.
        var proto = o.optString("proto", o.optString("ovpnProto", "tcp"))

        if (!TextChecks.isBlankString(proto)) {} else { proto = "tcp" }
        val tunnelMode = o.optString("tunnelMode", "DIRECT")
        // Numeric options such as port become null unless present and positive, so 0 or negative
        // counts as absent.
        val port = if (o.has("port") && o.optInt("port") > 0) o.optInt("port") else null

        var subProto = o.optString("v2raySubProtocol", o.optString("subProtocol", "VMESS"))

        if (!TextChecks.isBlankString(subProto)) {} else { subProto = "VMESS" }
        var network = o.optString("v2rayNetwork", o.optString("network", "WS"))

        if (!TextChecks.isBlankString(network)) {} else { network = "WS" }
        var hostType = o.optString("v2rayHostType", "NORMAL")

        if (!TextChecks.isBlankString(hostType)) {} else { hostType = "NORMAL" }

        var address = o.optString("v2rayAddress", o.optString("address", ""))
        // The address goes through ISVCrypto.decrypt before the blank check, so an empty address
        // is passed to it too.
        address = ISVCrypto.decrypt(address)
        val v2rayAddress = if (TextChecks.isBlankString(address)) null else address

        var serverHostType = o.optString("serverHostType", "IP")

        if (!TextChecks.isBlankString(serverHostType)) {} else { serverHostType = "IP" }

        val security = o.optString("security", "auto")
        val allowInsecure = o.optBoolean("allowInsecure", false)
        val useSsl = o.optBoolean("useSsl", o.optBoolean("isTls", false))
        val mux = o.optBoolean("enableMux", false)

        // Mux concurrency defaults to 8 and XUDP concurrency to 16 when absent.
        val muxConn = o.optInt("muxConcurrency", 8)
        val muxXudp = o.optInt("muxXudpConcurrency", 16)
        val quic = o.optInt("handleQuic", 0)
        val cert = o.optInt("certIndex", 0)
        val torrent = o.optBoolean("isTorrent", false)

        val payload = o.optString("payload", "").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        // Keys read with optString and no default give org.json's empty string when missing, which
        // the blank check turns into null.
        val sslPayload = o.optString("sslPayload").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val sni = o.optString("sni").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val wsHost = o.optString("wsHost").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val wsPath = o.optString("wsPath").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val uuid = o.optString("uuid").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val proxyHost = o.optString("proxyHost").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val proxyPort = if (o.has("proxyPort") && o.optInt("proxyPort") > 0) o.optInt("proxyPort") else null

        val dnsttNs = o.optString("dnsttNameserver").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val dnsttDomain = o.optString("dnsttDomain").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val dnsttKey = o.optString("dnsttPublicKey").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val customDns = o.optString("customDns").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val upMbps = if (o.has("upMbps") && o.optInt("upMbps") > 0) o.optInt("upMbps") else null
        val downMbps = if (o.has("downMbps") && o.optInt("downMbps") > 0) o.optInt("downMbps") else null

        val portRange = o.optString("portRange").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val hyConf = o.optString("hysteriaConf").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val ssmethod = o.optString("ssMethod").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val sspass = o.optString("ssPassword").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val obfsParam = o.optString("obfsParam").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val obfs = o.optString("obfs").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val wgPriv = o.optString("wgPrivateKey").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val wgPub = o.optString("wgPublicKey").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val wgPsk = o.optString("wgPresharedKey").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        val wgMtu = if (o.has("wgMtu") && o.optInt("wgMtu") > 0) o.optInt("wgMtu") else null

        val wgReserved = o.optString("wgReserved").let {
            if (TextChecks.isBlankString(it)) null else it
        }

        // countryCode is uppercased here, so 'us' is stored as 'US'.
        profiles.add(
            TweakProfile(
                id = id,
                name = name,
                protocol = protocol,
                proto = proto,
                countryCode = countryCode.uppercase(),
                description = display,
                carrier = carrier,
                tunnelMode = tunnelMode,
                port = port,
                payload = payload,
                sslPayload = sslPayload,
                proxyHost = proxyHost,
                proxyPort = proxyPort,
                sni = sni,
                wsPath = wsPath,
                portRange = portRange,
                wsHost = wsHost,
                useSsl = useSsl,
                security = security,
                subProtocol = subProto,
                network = network,
                uuid = uuid,
                upMbps = upMbps,
                downMbps = downMbps,
                obfs = obfs,
                allowInsecure = allowInsecure,
                dnsttNameserver = dnsttNs,
                dnsttDomain = dnsttDomain,
                dnsttPublicKey = dnsttKey,
                customDns = customDns,
                v2rayHostType = hostType,
                v2rayAddress = v2rayAddress,
                serverHostType = serverHostType,
                isTorrent = torrent,
                enableMux = mux,
                muxConcurrency = muxConn,
                muxXudpConcurrency = muxXudp,
                handleQuic = quic,
                certIndex = cert,
                hysteriaConf = hyConf,
                ssPassword = sspass,
                ssMethod = ssmethod,
                obfsPlugin = o.optString("obfsPlugin").let { if (TextChecks.isBlankString(it)) null else it },
                obfsParam = obfsParam,
                wgPrivateKey = wgPriv,
                wgPublicKey = wgPub,
                wgPresharedKey = wgPsk,
                wgMtu = wgMtu,
                wgReserved = wgReserved
            )
        )
    }

    // The cache is updated only after every object parses; a JSONException leaves the previous
    // cache as it was.
    lastProfilesHash = curHash
    cachedProfiles = profiles
    return profiles
}
