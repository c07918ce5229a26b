/*
 * Builds the app's main screen: showMainScreen owns the NavController, passes it to HomeScreen,
 * sends intents from the hosting activity into deep-link handling, and overlays a bottom tab bar
 * whenever the current route is one of five tab routes. showNavTabs draws that bar in colors
 * chosen per AppThemeMode and lays out one showNavTab per item, marking as selected the item whose
 * route string equals the current route. showNavTab animates icon scale and tint over 200 ms when
 * its selection flips, and sends taps back up to onSelect, which navigates only when the tapped
 * route differs from the current one. Each composable reads the theme mode on its own from
 * ThemeProvider.LocalAppThemeMode.
 */
@file:JvmName("BottomNavKt")

package app.di

import android.content.Intent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.navigation.HomeScreen
import app.navigation.Route
import app.theme.AppThemeMode
import app.theme.DarkColors
import app.theme.LightColors
import app.theme.SurfaceColors
import app.theme.TextStyles
import app.theme.ThemeProvider
import app.ui.navHostModifier
import kotlinx.coroutines.flow.MutableStateFlow
import xyz.belrovia.app.MainActivity
import xyz.belrovia.app.R

/**
 * Selection is a plain string match of selectedRoute against item.route.route, so a null
 * selectedRoute selects no tab. An empty items list still draws the divider and the bottom
 * indicator around an empty row.
 */
@Composable
fun showNavTabs(
    items: List<UsagePeriod>,
    selectedRoute: String?,
    onSelect: (UsagePeriod) -> Unit
) {
    val appThemeMode = ThemeProvider.LocalAppThemeMode.current

    // Used as an expression, this when must cover every AppThemeMode value, so a new mode won't
    // compile until it has a branch here and in the other theme switches below.
    val bgColor = when (appThemeMode) {
        AppThemeMode.LIGHT -> LightColors.lightPrimary
        AppThemeMode.DARK -> DarkColors.darkPrimary
        AppThemeMode.SURFACE -> SurfaceColors.primaryColor
    }
    // Only the 1 dp divider above the tabs uses this color.
    val contentColor = when (appThemeMode) {
        AppThemeMode.LIGHT -> Color(0x29FF4791)
        AppThemeMode.DARK -> DarkColors.darkSecondary
        AppThemeMode.SURFACE -> SurfaceColors.secondaryColor
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = bgColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {

            // 顶部细分割线
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(contentColor)
            )

            // Every tab gets weight 1f, so together they fill the whole 64 dp row and SpaceAround
            // has no free space to spread. With five items, each tab is one fifth of the width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                items.forEach { item ->
                    val isSelected = selectedRoute == item.route.route

                    // The lambda captures item, so showNavTab only reports a tap and never needs
                    // to know which period it shows.
                    showNavTab(
                        item = item,
                        selected = isSelected,
                        onClick = { onSelect(item) },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                    )
                }

            }

            // 底部安全间距
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .padding(bottom = 8.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // 底部圆角指示条
                Box(
                    modifier = Modifier
                        .width(134.dp)
                        .height(5.dp)
                        .clip(RoundedCornerShape(100))
                        .background(
                            when (appThemeMode) {
                                // The LIGHT and DARK indicator colors are fixed values drawn at
                                // 85% opacity, while SURFACE takes its color unchanged from
                                // SurfaceColors.
                                AppThemeMode.LIGHT -> Color(0xFFFFFFFF).copy(alpha = 0.85f)
                                AppThemeMode.DARK -> Color(0xFF18111E).copy(alpha = 0.85f)
                                AppThemeMode.SURFACE -> SurfaceColors.indicatorColor
                            }
                        )
                )
            }

        }
    }
}

/**
 * Stateless apart from its animations: the parent decides selected, and this composable only
 * animates toward that value and forwards clicks.
 */
@Composable
fun showNavTab(
    item: UsagePeriod,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val appThemeMode = ThemeProvider.LocalAppThemeMode.current

    val activeTextColor = when (appThemeMode) {
        AppThemeMode.LIGHT -> LightColors.lightSecondary
        AppThemeMode.DARK -> DarkColors.darkAccent
        AppThemeMode.SURFACE -> SurfaceColors.accentColor
    }
    val inactiveTextColor = when (appThemeMode) {
        AppThemeMode.LIGHT -> LightColors.lightInactive
        AppThemeMode.DARK -> DarkColors.darkInactive
        AppThemeMode.SURFACE -> SurfaceColors.inactiveColor
    }

    val color = if (selected) activeTextColor else inactiveTextColor

    // Scale goes to 1.1 when selected and back to 1 otherwise. graphicsLayer applies it at draw
    // time, so the icon keeps its 24 dp layout size and the label below it does not shift.
    val scale by animateFloatAsState(
        targetValue = if (selected) 1.1f else 1f,
        label = "NavTabScale",
        animationSpec = tween(200)
    )

    // The icon and the label share this animated tint. The ripple and the top bar use
    // activeTextColor directly, so they never animate.
    val animatedTint by animateColorAsState(
        targetValue = color,
        label = "NavTabColor",
        animationSpec = tween(200)
    )

    // Interaction source for the tap ripple
    val interactionSource = remember { MutableInteractionSource() }

    // The ripple is unbounded with a 28 dp radius, so it can spread past the tab's box. The click
    // area is the whole weighted, full-height cell the parent passes in through modifier.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = 28.dp, color = activeTextColor),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center,
    ) {

        // 顶部指示条（选中状态）
        if (selected) {
            // Aligned to the top of the tab cell and drawn only while selected, so it appears and
            // disappears at once with no animation. The gradient runs from 0.4 alpha at the edges
            // to full color in the middle.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .width(34.dp)
                    .height(3.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 4.dp,
                            bottomStart = 4.dp
                        )
                    ) // Rounded corners
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                activeTextColor.copy(alpha = 0.4f),
                                activeTextColor,
                                activeTextColor.copy(alpha = 0.4f)
                            )
                        )
                    )
            )
        }

        // 图标 + 标签

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The label doubles as the content description, so the icon's accessibility text
            // changes whenever the label does.
            Icon(
                painter = painterResource(item.icon),
                contentDescription = item.label,
                modifier = Modifier
                    .size(24.dp)
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                    },
                tint = animatedTint
            )

            Spacer(modifier = Modifier.height(6.dp))

            // The text stays on one line because wrapping is off. Its weight switches between
            // ExtraBold and W600 with selection, so its width can change when the tab is selected.
            Text(
                text = item.label,
                color = animatedTint,
                softWrap = false,
                maxLines = 1,
                style = TextStyles.defaultStyle.copy(
                    fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.W600
                )
            )
        }

    }
}

@Composable
fun showMainScreen() {
    val navController = rememberNavController()
    // This is null until the nav graph has a current entry, and no tab is selected or shown while
    // it is null.
    val currentRoute = navController
        .currentBackStackEntryAsState()
        .value?.destination?.route

    val context = LocalContext.current

    // If the context is not a MainActivity, the cast yields null and a flow that holds only null
    // is used in its place.
    val activity = context as? MainActivity

    val intentFlow = activity?.intentFlow ?: MutableStateFlow<Intent?>(null)
    val sharedIntentState = intentFlow.collectAsState()

    // Keyed on the Intent value, so the effect runs on first composition and again each time a
    // different Intent is emitted. Emitting the same value again does not rerun it.
    LaunchedEffect(key1 = sharedIntentState.value) {
        navController.handleDeepLink(sharedIntentState.value)
        // The notifications' taps are handled by the home route, so Home comes back from any tab.
        if (sharedIntentState.value?.action in listOf("xyz.belrovia.app.ACTION_OPEN_HOME", "xyz.belrovia.app.ACTION_SHOW_ACCESS_CONTROL", "xyz.belrovia.app.ACTION_SHOW_PRO_ACCESS")) {
            // With inclusive set to false, every entry above Home is popped and Home itself stays.
            // If Home is not on the back stack, nothing is popped.
            navController.popBackStack(Route.Home.route, false)
        }
    }

    // The list order sets the left-to-right tab order. The list is built again on every
    // recomposition.
    val navItems = listOf(
        UsagePeriod(Route.Home, "Home", R.drawable.view_grid_2),
        UsagePeriod(Route.Servers, "Servers", R.drawable.status_server_icon),
        UsagePeriod(Route.Tools, "Tools", R.drawable.squere_rounded_2),
        UsagePeriod(
            Route.Logs,
            "Logs",
            2131230921
        ),
        UsagePeriod(
            Route.Settings,
            "Settings",
            R.drawable.equalizer_24
        )
    )

    Box(modifier = Modifier
        .fillMaxSize()
        .background(
            color = MaterialTheme.colorScheme.background
        )

    ) {
        // HomeScreen fills the whole Box. The tab bar is declared after it, so it draws on top of
        // the content at the bottom.
        HomeScreen(
            navController = navController,
            modifier = Modifier.fillMaxSize().navHostModifier()
        )

        // 判断当前是否在主 Tab 页面
        val currentTab = navItems.find { it.route.route == currentRoute }

        // 只在主 Tab 页面显示底部导航
        if (currentTab != null) {
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                showNavTabs(
                    items = navItems,
                    selectedRoute = currentRoute,
                    onSelect = { item ->
                        if (item.route.route != currentRoute) {
                            // Calls navigate with no options, so each tab switch pushes a new
                            // back-stack entry. The check above only stops pushing the tab that is
                            // already showing.
                            navController.navigate(item.route.route)
                        }
                    }
                )
            }
        }

    }

}
