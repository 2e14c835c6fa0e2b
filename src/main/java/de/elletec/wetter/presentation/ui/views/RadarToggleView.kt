package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.get
import de.elletec.wetter.presentation.ui.theme.WeatherAppTheme

/**
 * Hosts a single ComposeView as child 0; setTabs depends on that position.
 */
class RadarToggleView : FrameLayout {

    constructor(context: Context): super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    fun setTabs(tabs: List<String>, onItemSelected: ((Int, String) -> Unit)? = null) {
        (this[0] as? ComposeView)?.setContent {
            WeatherAppTheme {
                RadarToggleView(
                    items = tabs,
                    onItemSelected = onItemSelected,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        addView(
            ComposeView(context, attrs, defStyleAttr).apply {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    RadarToggleView()
                }
            }
        )
    }

}
