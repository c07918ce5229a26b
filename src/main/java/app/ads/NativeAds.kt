/*
 * Compose wrappers that show an AdMob banner and a native ad card. Each composes nothing when ads
 * are removed, the user is subscribed or its ad unit is disabled. Each tracks whether its slot
 * overlaps the window, and creates or loads an ad only once ads are ready and the slot is on
 * screen. BannerAd hosts an AdView, forwards resume and pause to it and destroys it on release.
 * NativeAdContent keeps a loaded NativeAd in state, destroys it when the card leaves composition
 * and draws it through styleNativeAdView. That function colours the inflated layout, registers its
 * asset views and then binds the ad.
 */
package app.ads

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import xyz.belrovia.app.R
import app.theme.AppThemeMode
import app.theme.DarkColors
import app.theme.LightColors
import app.theme.LocalAppThemeMode
import app.theme.SurfaceColors
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.concurrent.atomic.AtomicBoolean

@Composable
fun BannerAd(modifier: Modifier = Modifier, size: AdSize = AdSize.BANNER) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val view = LocalView.current

    val adsReady = AppState.adsReady.value
    val adsRemoved = AppState.adsRemoved.value
    val subscribed = AppState.isSubscribedFlow.value

    // isPro is true when ads were removed, the user is subscribed or the banner unit is switched
    // off; any one of these returns before any state is remembered.
    val isPro = adsRemoved || AppState.isSubscribed || !AppState.isAdUnitEnabled("YOUR_BANNER_AD_UNIT_ID")

    if (isPro) return

    // The unit id is resolved once per composition instance from the key and the second id; an
    // empty result means no banner is composed.
    val adId = remember { AppState.resolveAdUnitId("YOUR_BANNER_AD_UNIT_ID", "ca-app-pub-3940256099942544/6300978111") }
    if (adId.isEmpty()) return

    var isVisibleOnScreen by remember { mutableStateOf(false) }
    var shouldShowAd by remember { mutableStateOf(false) }
    var isAdLoaded by remember { mutableStateOf(false) }
    var adViewState by remember { mutableStateOf<AdView?>(null) }

    // Show the banner once ads are ready and its slot is on screen
    LaunchedEffect(adsReady, subscribed, adsRemoved, isVisibleOnScreen) {
        // shouldShowAd is only ever set to true, so once shown the banner stays composed even
        // after its slot scrolls away; removing ads still hides it through the check in the Box.
        if (!adsRemoved && adsReady && isVisibleOnScreen) {
            shouldShowAd = true
        }
    }

    // Forward resume/pause of the lifecycle to the banner
    DisposableEffect(lifecycleOwner, adViewState) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> adViewState?.resume()
                Lifecycle.Event.ON_PAUSE -> adViewState?.pause()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .then(if (isAdLoaded) Modifier else Modifier.defaultMinSize(minHeight = 50.dp))
            .onGloballyPositioned { coordinates ->
                val bounds = coordinates.boundsInWindow()
                // Only vertical overlap with the host view is tested. For example, with
                // view.height 2000, bounds 1990 to 2040 count as visible, while a top of 2100 does
                // not.
                isVisibleOnScreen = bounds.height > 0f && bounds.bottom > 0f && bounds.top < view.height
            },
        contentAlignment = Alignment.Center
    ) {
        if (shouldShowAd && !adsRemoved) {
            // The factory runs once when the AdView enters composition and starts the load
            // immediately; publishing it in adViewState lets the lifecycle effect reach it, and
            // onRelease destroys it and clears that state.
            AndroidView(
                factory = { ctx ->
                    AdView(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setAdSize(size)
                        adUnitId = adId
                        adListener = object : AdListener() {
                            override fun onAdLoaded() {
                                // Setting this drops the 50dp minimum so the Box wraps the
                                // banner's own height; a failed load restores the minimum.
                                isAdLoaded = true
                            }

                            override fun onAdFailedToLoad(error: LoadAdError) {
                                isAdLoaded = false
                            }
                        }
                        loadAd(AdRequest.Builder().build())
                        adViewState = this
                    }
                },
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                onRelease = { adView ->
                    adView.destroy()
                    adViewState = null
                }
            )
        }
    }
}

@Composable
fun NativeAdContent(modifier: Modifier = Modifier) {

    val context = LocalContext.current
    val view = LocalView.current

    val adsReady = AppState.adsReady.value
    val adsRemoved = AppState.adsRemoved.value
    val subscribed = AppState.isSubscribedFlow.value

    // Same gate as the banner, checked against the native unit key.
    val isPro = adsRemoved || AppState.isSubscribed || !AppState.isAdUnitEnabled("YOUR_NATIVE_AD_UNIT_ID")

    if (isPro) return

    val appTheme = LocalAppThemeMode.current
    var ad by remember { mutableStateOf<NativeAd?>(null) }
    var loadTime by remember { mutableLongStateOf(0L) }
    var isVisibleOnScreen by remember { mutableStateOf(false) }
    // isLoading and ad together keep repeated key changes from starting a second load while one is
    // pending or held.
    var isLoading by remember { mutableStateOf(false) }
    // Not snapshot state: it is set while the card is disposed, when no composition is left to read it.
    val isDisposed = remember { AtomicBoolean(false) }

    // Load a native ad once ads are ready and the slot is on screen
    LaunchedEffect(adsReady, subscribed, adsRemoved, isVisibleOnScreen) {
        // A card loads at most one ad while it is composed, because ad is cleared only on dispose;
        // any failed condition just waits for the next change of the keys.
        if (adsRemoved || !adsReady || !isVisibleOnScreen || isLoading || ad != null) return@LaunchedEffect
        isLoading = true
        AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")
            .forNativeAd { loadedAd ->
                if (isDisposed.get()) {
                    loadedAd.destroy()
                    return@forNativeAd
                }
                // Any previously held ad is destroyed before it is replaced, so no NativeAd is
                // dropped without destroy.
                ad?.destroy()
                ad = loadedAd
                loadTime = System.currentTimeMillis()
                isLoading = false
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Clearing isLoading allows a retry, but only when one of the effect keys
                    // changes; nothing here schedules one.
                    isLoading = false
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    // Keyed on Unit, so onDispose runs once, when the card leaves composition; it marks the card
    // disposed first so a late callback sees the flag.
    DisposableEffect(Unit) {
        onDispose {
            isDisposed.set(true)
            isLoading = false
            ad?.destroy()
            ad = null
            loadTime = 0L
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                val bounds = coordinates.boundsInWindow()
                // Same vertical overlap test as BannerAd; no minimum height is set here, so the
                // Box's own layout must give it height.
                isVisibleOnScreen = bounds.height > 0f && bounds.bottom > 0f && bounds.top < view.height
            }
    ) {
        // Copied to a local so the nullable state can be smart-cast and captured by the factory
        // and update lambdas.
        val currentAd = ad
        if (currentAd != null && !adsRemoved) {
            AndroidView(
                factory = { ctx ->
                    NativeAdView(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                        // The layout is inflated into the NativeAdView itself, so
                        // styleNativeAdView finds the asset views by id inside it.
                        LayoutInflater.from(ctx).inflate(R.layout.native_ad, this, true)
                        // Styling runs in the factory and again in update, so a theme change or a
                        // new ad recolours and rebinds the existing view.
                        styleNativeAdView(currentAd, this, appTheme)
                    }
                },
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                update = { adView ->
                    styleNativeAdView(currentAd, adView, appTheme)
                }
            )
        }
    }
}

/**
 * Recolours the inflated native_ad layout for one theme, fills each asset view from the ad and
 * registers it on the NativeAdView; each view is looked up by id and skipped when missing.
 */
fun styleNativeAdView(ad: NativeAd, view: NativeAdView, theme: AppThemeMode) {
    val density = view.context.resources.displayMetrics.density
    // Converts dp to whole pixels, rounding down: at density 2.75, dp(1) is 2.
    fun dp(value: Int) = (value * density).toInt()

    // --- Theme colors ---
    val bgColor: Int
    val borderColor: Int
    val titleColor: Int
    val bodyColor: Int
    val advertiserColor: Int
    val accentColor: Int
    val iconBg: Int
    val ctaText: Int

    // SURFACE reads SurfaceColors. Only DARK takes CTA text from onPrimary; the other themes use
    // white.
    when (theme) {
        AppThemeMode.LIGHT -> {
            bgColor         = LightColors.surface.toArgb()
            borderColor     = LightColors.outline.toArgb()
            titleColor      = LightColors.textPrimary.toArgb()
            bodyColor       = LightColors.textSecondary.toArgb()
            advertiserColor = LightColors.textTertiary.toArgb()
            accentColor     = LightColors.primary.toArgb()
            iconBg          = LightColors.surfaceVariant.toArgb()
            ctaText         = Color.WHITE
        }
        AppThemeMode.SURFACE -> {
            bgColor         = SurfaceColors.surface.toArgb()
            borderColor     = SurfaceColors.outline.toArgb()
            titleColor      = SurfaceColors.textPrimary.toArgb()
            bodyColor       = SurfaceColors.textSecondary.toArgb()
            advertiserColor = SurfaceColors.textTertiary.toArgb()
            accentColor     = SurfaceColors.primary.toArgb()
            iconBg          = SurfaceColors.surfaceVariant.toArgb()
            ctaText         = Color.WHITE
        }
        AppThemeMode.DARK -> {
            bgColor         = DarkColors.surface.toArgb()
            borderColor     = DarkColors.outline.toArgb()
            titleColor      = DarkColors.textPrimary.toArgb()
            bodyColor       = DarkColors.textSecondary.toArgb()
            advertiserColor = DarkColors.textTertiary.toArgb()
            accentColor     = DarkColors.primary.toArgb()
            iconBg          = DarkColors.surfaceVariant.toArgb()
            ctaText         = DarkColors.onPrimary.toArgb()
        }
    }

    // --- Container with border ---
    view.findViewById<View>(R.id.adContainer)?.apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Corner radii are scaled by density by hand because GradientDrawable takes pixels.
            cornerRadius = 16f * density
            setColor(bgColor)
            // coerceAtLeast keeps the border visible on low-density screens: at density 0.75,
            // dp(1) is 0 and becomes 1 pixel.
            setStroke(dp(1).coerceAtLeast(1), borderColor)
        }
    }

    // --- AD badge ---
    view.findViewById<TextView>(R.id.adBadge)?.apply {
        setTextColor(accentColor)
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 4f * density
            setColor(ColorUtils.setAlphaComponent(accentColor, 0x26)) // ~15% alpha
            setStroke(dp(1).coerceAtLeast(1), ColorUtils.setAlphaComponent(accentColor, 0x66)) // ~40% alpha
        }
    }

    // --- Advertiser / sponsor label ---
    val advertiserLabel = view.findViewById<TextView>(R.id.advertiser)
    // A null or blank advertiser shows the fixed label instead of an empty line.
    advertiserLabel?.text = if (!ad.advertiser.isNullOrBlank()) ad.advertiser else "Sponsored"
    advertiserLabel?.setTextColor(advertiserColor)
    // Asset views are registered on the NativeAdView before setNativeAd, which the AdMob SDK
    // requires for it to attribute clicks to each view.
    view.advertiserView = advertiserLabel

    // --- Icon ---
    val iconImg = view.findViewById<ImageView>(R.id.appIcon)
    // A missing icon hides the image view, but its rounded background is still set so it is ready
    // when a later ad has an icon.
    if (ad.icon != null) {
        iconImg?.visibility = View.VISIBLE
        iconImg?.setImageDrawable(ad.icon?.drawable)
    } else {
        iconImg?.visibility = View.GONE
    }
    iconImg?.background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = 10f * density
        setColor(iconBg)
    }
    view.iconView = iconImg

    // --- Headline ---
    val headline = view.findViewById<TextView>(R.id.headline)
    // The headline is set even when null, and its view is always shown and registered.
    headline?.text = ad.headline
    headline?.setTextColor(titleColor)
    view.headlineView = headline

    // --- Body ---
    val body = view.findViewById<TextView>(R.id.body)
    // A blank body hides the view; its colour is set only when shown, so a hidden body keeps its
    // old colour.
    if (!ad.body.isNullOrBlank()) {
        body?.visibility = View.VISIBLE
        body?.text = ad.body
        body?.setTextColor(bodyColor)
    } else {
        body?.visibility = View.GONE
    }
    view.bodyView = body

    // --- CTA button ---
    val cta = view.findViewById<Button>(R.id.button)
    if (!ad.callToAction.isNullOrBlank()) {
        cta?.visibility = View.VISIBLE
        cta?.text = ad.callToAction
        cta?.setTextColor(ctaText)
        // The tint is cleared first; otherwise the button's tint would recolour the accent
        // background set next.
        cta?.backgroundTintList = null // clear any tint
        cta?.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 10f * density
            setColor(accentColor)
        }
    } else {
        // Without a call to action the button is hidden but still registered below.
        cta?.visibility = View.GONE
    }
    view.callToActionView = cta

    // Binding runs last, after every asset view is set, and repeats on each update call.
    view.setNativeAd(ad)
}
