/*
 * Holds attribute-id arrays for many widgets, each a fixed ordered list of resource attribute ids
 * mixing platform android.R.attr entries with app-defined ones and some from a second R class. It
 * also provides a shared supplier whose get returns a configured number as an int. The arrays are
 * built once at class initialization, and any reader that picks values by position depends on each
 * array's order.
 */
package app.theme;

import app.identity.ThemeHelper;

import flags.ConfigProvider;

public final class ThemeStyleables implements ValueSupplier {
    /**
     * Single shared supplier; it holds no instance state, so every caller's get behaves the same.
     */
    public static final ThemeStyleables INSTANCE = new ThemeStyleables();
    /**
     * One ThemeHelper built when this class is first initialized and shared by every user of this
     * constant.
     */
    public static final ThemeHelper THEME_HELPER = new ThemeHelper();
    /**
     * Three scrolling-layout attributes: effect at index 0, flags at 1, interpolator at 2.
     */
    public static final int[] LAYOUT_SCROLLING_ATTRS = {com.miravan.proxy.R.attr.layout_scrollEffect, com.miravan.proxy.R.attr.layout_scrollFlags, com.miravan.proxy.R.attr.layout_scrollInterpolator};
    /**
     * Twelve badge attributes led by backgroundColor at index 0; each plain offset sits beside its
     * WithText variant, e.g. horizontalOffset at 6 and horizontalOffsetWithText at 7.
     */
    public static final int[] BADGE_ATTRS = {com.miravan.proxy.R.attr.backgroundColor, com.miravan.proxy.R.attr.badgeGravity, com.miravan.proxy.R.attr.badgeRadius, com.miravan.proxy.R.attr.badgeTextColor, com.miravan.proxy.R.attr.badgeWidePadding, com.miravan.proxy.R.attr.badgeWithTextRadius, com.miravan.proxy.R.attr.horizontalOffset, com.miravan.proxy.R.attr.horizontalOffsetWithText, com.miravan.proxy.R.attr.maxCharacterCount, com.miravan.proxy.R.attr.number, com.miravan.proxy.R.attr.verticalOffset, com.miravan.proxy.R.attr.verticalOffsetWithText};
    /**
     * Platform minHeight at index 0, then the item horizontal-translation switch at index 1.
     */
    public static final int[] ITEM_TRANSLATION_ATTRS = {android.R.attr.minHeight, com.miravan.proxy.R.attr.itemHorizontalTranslationEnabled};
    /**
     * Twenty-two bottom-sheet attributes: platform maxWidth, maxHeight and elevation take indices
     * 0 to 2, backgroundTint from the second R class is at 3, then behavior, inset and shape
     * entries follow.
     */
    public static final int[] BOTTOM_SHEET_ATTRS = {android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, com.appsflyer.R.attr.backgroundTint, com.miravan.proxy.R.attr.behavior_draggable, com.miravan.proxy.R.attr.behavior_expandedOffset, com.miravan.proxy.R.attr.behavior_fitToContents, com.miravan.proxy.R.attr.behavior_halfExpandedRatio, com.miravan.proxy.R.attr.behavior_hideable, com.miravan.proxy.R.attr.behavior_peekHeight, com.miravan.proxy.R.attr.behavior_saveFlags, com.miravan.proxy.R.attr.behavior_skipCollapsed, com.miravan.proxy.R.attr.gestureInsetBottomIgnored, com.miravan.proxy.R.attr.marginLeftSystemWindowInsets, com.miravan.proxy.R.attr.marginRightSystemWindowInsets, com.miravan.proxy.R.attr.marginTopSystemWindowInsets, com.miravan.proxy.R.attr.paddingBottomSystemWindowInsets, com.miravan.proxy.R.attr.paddingLeftSystemWindowInsets, com.miravan.proxy.R.attr.paddingRightSystemWindowInsets, com.miravan.proxy.R.attr.paddingTopSystemWindowInsets, com.miravan.proxy.R.attr.shapeAppearance, com.miravan.proxy.R.attr.shapeAppearanceOverlay};
    /**
     * Forty-two chip attributes; the seven platform ones come first, so textAppearance is index 0
     * and checkable index 6, and closeIcon, from the second R class, sits at 25.
     */
    public static final int[] CHIP_ATTRS = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, com.miravan.proxy.R.attr.checkedIcon, com.miravan.proxy.R.attr.checkedIconEnabled, com.miravan.proxy.R.attr.checkedIconTint, com.miravan.proxy.R.attr.checkedIconVisible, com.miravan.proxy.R.attr.chipBackgroundColor, com.miravan.proxy.R.attr.chipCornerRadius, com.miravan.proxy.R.attr.chipEndPadding, com.miravan.proxy.R.attr.chipIcon, com.miravan.proxy.R.attr.chipIconEnabled, com.miravan.proxy.R.attr.chipIconSize, com.miravan.proxy.R.attr.chipIconTint, com.miravan.proxy.R.attr.chipIconVisible, com.miravan.proxy.R.attr.chipMinHeight, com.miravan.proxy.R.attr.chipMinTouchTargetSize, com.miravan.proxy.R.attr.chipStartPadding, com.miravan.proxy.R.attr.chipStrokeColor, com.miravan.proxy.R.attr.chipStrokeWidth, com.miravan.proxy.R.attr.chipSurfaceColor, com.appsflyer.R.attr.closeIcon, com.miravan.proxy.R.attr.closeIconEnabled, com.miravan.proxy.R.attr.closeIconEndPadding, com.miravan.proxy.R.attr.closeIconSize, com.miravan.proxy.R.attr.closeIconStartPadding, com.miravan.proxy.R.attr.closeIconTint, com.miravan.proxy.R.attr.closeIconVisible, com.miravan.proxy.R.attr.ensureMinTouchTargetSize, com.miravan.proxy.R.attr.hideMotionSpec, com.miravan.proxy.R.attr.iconEndPadding, com.miravan.proxy.R.attr.iconStartPadding, com.miravan.proxy.R.attr.rippleColor, com.miravan.proxy.R.attr.shapeAppearance, com.miravan.proxy.R.attr.shapeAppearanceOverlay, com.miravan.proxy.R.attr.showMotionSpec, com.miravan.proxy.R.attr.textEndPadding, com.miravan.proxy.R.attr.textStartPadding};
    /**
     * Seven chip-group attributes: checked chip, spacing overall and per direction, then selection
     * and line rules.
     */
    public static final int[] CHIP_GROUP_ATTRS = {com.miravan.proxy.R.attr.checkedChip, com.miravan.proxy.R.attr.chipSpacing, com.miravan.proxy.R.attr.chipSpacingHorizontal, com.miravan.proxy.R.attr.chipSpacingVertical, com.miravan.proxy.R.attr.selectionRequired, com.miravan.proxy.R.attr.singleLine, com.miravan.proxy.R.attr.singleSelection};
    /**
     * Two clock-face colors: background at index 0, number text at index 1.
     */
    public static final int[] CLOCK_FACE_ATTRS = {com.miravan.proxy.R.attr.clockFaceBackgroundColor, com.miravan.proxy.R.attr.clockNumberTextColor};
    /**
     * Three clock-hand attributes; materialCircleRadius is at index 1 here but alone at index 0 in
     * CIRCLE_ATTRS.
     */
    public static final int[] CLOCK_HAND_ATTRS = {com.miravan.proxy.R.attr.clockHandColor, com.miravan.proxy.R.attr.materialCircleRadius, com.miravan.proxy.R.attr.selectorSize};
    /**
     * Auto-hide at index 0 and auto-shrink at index 1; FAB_BEHAVIOR_ATTRS repeats only the first.
     */
    public static final int[] EXTENDED_FAB_ATTRS = {com.miravan.proxy.R.attr.behavior_autoHide, com.miravan.proxy.R.attr.behavior_autoShrink};
    /**
     * A single entry, so the only valid position is 0.
     */
    public static final int[] FAB_BEHAVIOR_ATTRS = {com.miravan.proxy.R.attr.behavior_autoHide};
    /**
     * Item spacing at index 0, line spacing at index 1.
     */
    public static final int[] FLOW_ATTRS = {com.miravan.proxy.R.attr.itemSpacing, com.miravan.proxy.R.attr.lineSpacing};
    /**
     * Platform foreground and foregroundGravity at indices 0 and 1, then the app-defined
     * foregroundInsidePadding at 2.
     */
    public static final int[] FOREGROUND_ATTRS = {android.R.attr.foreground, android.R.attr.foregroundGravity, com.miravan.proxy.R.attr.foregroundInsidePadding};
    /**
     * Platform inputType at index 0, then the app's simple item layout and item list.
     */
    public static final int[] DROPDOWN_ATTRS = {android.R.attr.inputType, com.miravan.proxy.R.attr.simpleItemLayout, com.miravan.proxy.R.attr.simpleItems};
    /**
     * Twenty-one button attributes; the six platform entries (background, four insets, checkable)
     * fill indices 0 to 5, and several tint, elevation and icon entries come from the second R
     * class rather than the app's own.
     */
    public static final int[] BUTTON_ATTRS = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, com.appsflyer.R.attr.backgroundTint, com.appsflyer.R.attr.backgroundTintMode, com.miravan.proxy.R.attr.cornerRadius, com.appsflyer.R.attr.elevation, com.appsflyer.R.attr.icon, com.miravan.proxy.R.attr.iconGravity, com.miravan.proxy.R.attr.iconPadding, com.miravan.proxy.R.attr.iconSize, com.appsflyer.R.attr.iconTint, com.appsflyer.R.attr.iconTintMode, com.miravan.proxy.R.attr.rippleColor, com.miravan.proxy.R.attr.shapeAppearance, com.miravan.proxy.R.attr.shapeAppearanceOverlay, com.miravan.proxy.R.attr.strokeColor, com.miravan.proxy.R.attr.strokeWidth};
    /**
     * selectionRequired and singleSelection also appear in CHIP_GROUP_ATTRS, but at indices 1 and
     * 2 here versus 4 and 6 there.
     */
    public static final int[] BUTTON_GROUP_ATTRS = {com.miravan.proxy.R.attr.checkedButton, com.miravan.proxy.R.attr.selectionRequired, com.miravan.proxy.R.attr.singleSelection};
    /**
     * Ten date-picker attributes: platform windowFullscreen at index 0, then day styles, nested
     * scrolling, range fill color and year styles.
     */
    public static final int[] DATE_PICKER_ATTRS = {android.R.attr.windowFullscreen, com.miravan.proxy.R.attr.dayInvalidStyle, com.miravan.proxy.R.attr.daySelectedStyle, com.miravan.proxy.R.attr.dayStyle, com.miravan.proxy.R.attr.dayTodayStyle, com.miravan.proxy.R.attr.nestedScrollable, com.miravan.proxy.R.attr.rangeFillColor, com.miravan.proxy.R.attr.yearSelectedStyle, com.miravan.proxy.R.attr.yearStyle, com.miravan.proxy.R.attr.yearTodayStyle};
    /**
     * Ten calendar-item attributes: the four platform insets at indices 0 to 3, then item fill,
     * shape, stroke and text color.
     */
    public static final int[] CALENDAR_ITEM_ATTRS = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, com.miravan.proxy.R.attr.itemFillColor, com.miravan.proxy.R.attr.itemShapeAppearance, com.miravan.proxy.R.attr.itemShapeAppearanceOverlay, com.miravan.proxy.R.attr.itemStrokeColor, com.miravan.proxy.R.attr.itemStrokeWidth, com.miravan.proxy.R.attr.itemTextColor};
    /**
     * buttonTint comes from the second R class; the other two entries are app-defined.
     */
    public static final int[] CHECKBOX_ATTRS = {com.appsflyer.R.attr.buttonTint, com.miravan.proxy.R.attr.centerIfNoTextEnabled, com.miravan.proxy.R.attr.useMaterialThemeColors};
    /**
     * Same as CHECKBOX_ATTRS without centerIfNoTextEnabled, so useMaterialThemeColors moves from
     * index 2 to 1.
     */
    public static final int[] COMPOUND_BUTTON_ATTRS = {com.appsflyer.R.attr.buttonTint, com.miravan.proxy.R.attr.useMaterialThemeColors};
    /**
     * Shape appearance at index 0 and its overlay at 1, the same pair found inside the
     * bottom-sheet, chip, button and text-input arrays.
     */
    public static final int[] SHAPE_ATTRS = {com.miravan.proxy.R.attr.shapeAppearance, com.miravan.proxy.R.attr.shapeAppearanceOverlay};
    /**
     * Platform letterSpacing and lineHeight, then a lineHeight from the second R class, so two
     * distinct lineHeight ids sit at indices 1 and 2.
     */
    public static final int[] LETTER_LINE_HEIGHT_ATTRS = {android.R.attr.letterSpacing, android.R.attr.lineHeight, com.appsflyer.R.attr.lineHeight};
    /**
     * Same layout as LETTER_LINE_HEIGHT_ATTRS except index 0 holds textAppearance instead of
     * letterSpacing.
     */
    public static final int[] TEXT_APPEARANCE_LINE_ATTRS = {android.R.attr.textAppearance, android.R.attr.lineHeight, com.appsflyer.R.attr.lineHeight};
    /**
     * Five toolbar attributes: logo bounds and scale type, navigation icon tint, and subtitle and
     * title centering.
     */
    public static final int[] TOOLBAR_ATTRS = {com.miravan.proxy.R.attr.logoAdjustViewBounds, com.miravan.proxy.R.attr.logoScaleType, com.miravan.proxy.R.attr.navigationIconTint, com.miravan.proxy.R.attr.subtitleCentered, com.miravan.proxy.R.attr.titleCentered};
    /**
     * Platform height, width and color at indices 0 to 2, then horizontal margin and shape
     * appearance.
     */
    public static final int[] ACTIVE_INDICATOR_ATTRS = {android.R.attr.height, android.R.attr.width, android.R.attr.color, com.miravan.proxy.R.attr.marginHorizontal, com.miravan.proxy.R.attr.shapeAppearance};
    /**
     * Fourteen navigation-bar attributes; backgroundTint and elevation at indices 0 and 1 come
     * from the second R class, and the app-defined item settings follow, ending with
     * labelVisibilityMode and menu at 13.
     */
    public static final int[] NAV_BAR_ATTRS = {com.appsflyer.R.attr.backgroundTint, com.appsflyer.R.attr.elevation, com.miravan.proxy.R.attr.itemActiveIndicatorStyle, com.miravan.proxy.R.attr.itemBackground, com.miravan.proxy.R.attr.itemIconSize, com.miravan.proxy.R.attr.itemIconTint, com.miravan.proxy.R.attr.itemPaddingBottom, com.miravan.proxy.R.attr.itemPaddingTop, com.miravan.proxy.R.attr.itemRippleColor, com.miravan.proxy.R.attr.itemTextAppearanceActive, com.miravan.proxy.R.attr.itemTextAppearanceInactive, com.miravan.proxy.R.attr.itemTextColor, com.miravan.proxy.R.attr.labelVisibilityMode, com.miravan.proxy.R.attr.menu};
    public static final int[] CIRCLE_ATTRS = {com.miravan.proxy.R.attr.materialCircleRadius};
    /**
     * Single overlap-top behavior entry at index 0.
     */
    public static final int[] OVERLAP_ATTRS = {com.miravan.proxy.R.attr.behavior_overlapTop};
    /**
     * Ten corner attributes: cornerFamily at index 0 then its four per-corner variants, cornerSize
     * at 5 then its four, both in bottom-left, bottom-right, top-left, top-right order.
     */
    public static final int[] SHAPE_CORNER_ATTRS = {com.miravan.proxy.R.attr.cornerFamily, com.miravan.proxy.R.attr.cornerFamilyBottomLeft, com.miravan.proxy.R.attr.cornerFamilyBottomRight, com.miravan.proxy.R.attr.cornerFamilyTopLeft, com.miravan.proxy.R.attr.cornerFamilyTopRight, com.miravan.proxy.R.attr.cornerSize, com.miravan.proxy.R.attr.cornerSizeBottomLeft, com.miravan.proxy.R.attr.cornerSizeBottomRight, com.miravan.proxy.R.attr.cornerSizeTopLeft, com.miravan.proxy.R.attr.cornerSizeTopRight};
    /**
     * Eight snackbar attributes: platform maxWidth at index 0, tint, tint mode and elevation from
     * the second R class at 4 to 6, and maxActionInlineWidth last at 7.
     */
    public static final int[] SNACKBAR_ATTRS = {android.R.attr.maxWidth, com.miravan.proxy.R.attr.actionTextColorAlpha, com.miravan.proxy.R.attr.animationMode, com.miravan.proxy.R.attr.backgroundOverlayColorAlpha, com.appsflyer.R.attr.backgroundTint, com.appsflyer.R.attr.backgroundTintMode, com.appsflyer.R.attr.elevation, com.miravan.proxy.R.attr.maxActionInlineWidth};
    /**
     * Sixteen text attributes; the twelve platform ones fill indices 0 to 11, e.g. textSize at 0
     * and textColor at 3, then fontFamily appears again at 12 from the second R class, and
     * textLocale ends at 15.
     */
    public static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, com.appsflyer.R.attr.fontFamily, com.appsflyer.R.attr.fontVariationSettings, com.appsflyer.R.attr.textAllCaps, com.miravan.proxy.R.attr.textLocale};
    /**
     * One entry: the focused-rectangle switch for text input layouts, at index 0.
     */
    public static final int[] INPUT_FOCUS_ATTRS = {com.miravan.proxy.R.attr.textInputLayoutFocusedRectEnabled};
    /**
     * Sixty-seven text-input-layout attributes; the seven platform ones come first, enabled at 0
     * through minEms at 6, and the app-defined ones follow sorted by name from boxBackgroundColor
     * at 7 to suffixTextColor at 66.
     */
    public static final int[] TEXT_INPUT_LAYOUT_ATTRS = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, com.miravan.proxy.R.attr.boxBackgroundColor, com.miravan.proxy.R.attr.boxBackgroundMode, com.miravan.proxy.R.attr.boxCollapsedPaddingTop, com.miravan.proxy.R.attr.boxCornerRadiusBottomEnd, com.miravan.proxy.R.attr.boxCornerRadiusBottomStart, com.miravan.proxy.R.attr.boxCornerRadiusTopEnd, com.miravan.proxy.R.attr.boxCornerRadiusTopStart, com.miravan.proxy.R.attr.boxStrokeColor, com.miravan.proxy.R.attr.boxStrokeErrorColor, com.miravan.proxy.R.attr.boxStrokeWidth, com.miravan.proxy.R.attr.boxStrokeWidthFocused, com.miravan.proxy.R.attr.counterEnabled, com.miravan.proxy.R.attr.counterMaxLength, com.miravan.proxy.R.attr.counterOverflowTextAppearance, com.miravan.proxy.R.attr.counterOverflowTextColor, com.miravan.proxy.R.attr.counterTextAppearance, com.miravan.proxy.R.attr.counterTextColor, com.miravan.proxy.R.attr.endIconCheckable, com.miravan.proxy.R.attr.endIconContentDescription, com.miravan.proxy.R.attr.endIconDrawable, com.miravan.proxy.R.attr.endIconMode, com.miravan.proxy.R.attr.endIconTint, com.miravan.proxy.R.attr.endIconTintMode, com.miravan.proxy.R.attr.errorContentDescription, com.miravan.proxy.R.attr.errorEnabled, com.miravan.proxy.R.attr.errorIconDrawable, com.miravan.proxy.R.attr.errorIconTint, com.miravan.proxy.R.attr.errorIconTintMode, com.miravan.proxy.R.attr.errorTextAppearance, com.miravan.proxy.R.attr.errorTextColor, com.miravan.proxy.R.attr.expandedHintEnabled, com.miravan.proxy.R.attr.helperText, com.miravan.proxy.R.attr.helperTextEnabled, com.miravan.proxy.R.attr.helperTextTextAppearance, com.miravan.proxy.R.attr.helperTextTextColor, com.miravan.proxy.R.attr.hintAnimationEnabled, com.miravan.proxy.R.attr.hintEnabled, com.miravan.proxy.R.attr.hintTextAppearance, com.miravan.proxy.R.attr.hintTextColor, com.miravan.proxy.R.attr.passwordToggleContentDescription, com.miravan.proxy.R.attr.passwordToggleDrawable, com.miravan.proxy.R.attr.passwordToggleEnabled, com.miravan.proxy.R.attr.passwordToggleTint, com.miravan.proxy.R.attr.passwordToggleTintMode, com.miravan.proxy.R.attr.placeholderText, com.miravan.proxy.R.attr.placeholderTextAppearance, com.miravan.proxy.R.attr.placeholderTextColor, com.miravan.proxy.R.attr.prefixText, com.miravan.proxy.R.attr.prefixTextAppearance, com.miravan.proxy.R.attr.prefixTextColor, com.miravan.proxy.R.attr.shapeAppearance, com.miravan.proxy.R.attr.shapeAppearanceOverlay, com.miravan.proxy.R.attr.startIconCheckable, com.miravan.proxy.R.attr.startIconContentDescription, com.miravan.proxy.R.attr.startIconDrawable, com.miravan.proxy.R.attr.startIconTint, com.miravan.proxy.R.attr.startIconTintMode, com.miravan.proxy.R.attr.suffixText, com.miravan.proxy.R.attr.suffixTextAppearance, com.miravan.proxy.R.attr.suffixTextColor};
    /**
     * Platform textAppearance at index 0, then the two app switches that enforce a theme and a
     * text appearance.
     */
    public static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textAppearance, com.miravan.proxy.R.attr.enforceMaterialTheme, com.miravan.proxy.R.attr.enforceTextAppearance};

    /**
     * Returns the config provider's number as a boxed Integer.
     */
    @Override // app.theme.ValueSupplier
    public Object get() {
        // reading the registry makes sure it is initialized first
        FlagHolder holder = FlagRegistry.holder;
        // The number is narrowed to int before boxing, so a value outside int range does not come
        // back unchanged.
        return (int) ConfigProvider.INSTANCE.get().getNumber();
    }
}
