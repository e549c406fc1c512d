/*
 * Bold text view that swaps in a font loaded from the app's bundled assets when it is built; if
 * loading fails, the error is printed and the default typeface stays.
 */
package com.dallevex.nftv.ui.view

class DinColorBoldText @kotlin.jvm.JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: kotlin.Int = 0) : android.widget.TextView(context, attrs, defStyleAttr) {

    init {
        try {
            val typeface = android.graphics.Typeface.createFromAsset(context.assets, "fonts/DINCOROS-Bold-2.ttf")
            setTypeface(typeface)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
