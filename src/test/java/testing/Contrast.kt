package testing

import androidx.core.graphics.ColorUtils

/** The contrast ratio of text of this colour drawn on the opaque background. */
fun contrast(text: Int, background: Int): Double = ColorUtils.calculateContrast(ColorUtils.compositeColors(text, background), background)
