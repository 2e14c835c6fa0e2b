package de.elletec.wetter.presentation.profile.model

import de.elletec.wetter.presentation.shared.adapter.GridItem

/**
 * ProfileWithLineUiModel
 *
 * Class includes information that upcoming hours/days and separator lines will show
 *
 * @property data list of view items which has upcoming hours/days information and separator lines
 * @property firstSelectedItemIndex index of the first selected item, if any
 */
data class ProfileWithLineUiModel(
    val data: List<ProfileViewWithLineElement>,
    val firstSelectedItemIndex: Int?
) : ProfileLocationDataUiModel {

    /**
     * ProfileViewWithLineElement
     * Class includes two different view which is separator lines and bars of upcoming day/hours
     */
    sealed class ProfileViewWithLineElement {

        /**
         * ProfileBar
         * This [ProfileViewWithLineElement] has the bar information of hourly/daily data and includes:
         *
         * @property topText this text will be shown on top of bar
         * @property index index of bar on graph
         * @property heartIcon resource of heart icon on top of bar
         * @property values content to show for the bar
         * @property gridRowCount amount of rows to show
         */
        data class ProfileBar(
            val topText: String,
            val index: Double,
            val heartIcon: Int,
            val values: List<GridItem>,
            val gridRowCount: Int
        ) : ProfileViewWithLineElement()

        /**
         * ProfileBarSeparator
         * This [ProfileViewWithLineElement] is to show the hourly data separators by date
         *
         * @property text name of the day of the upcoming hours data for separation
         */
        data class ProfileBarSeparator(val text: String) : ProfileViewWithLineElement()
    }
}
