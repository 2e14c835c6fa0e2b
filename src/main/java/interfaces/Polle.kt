/*
 * Display record returned by getPolle, holding a color, a text color, a label and an icon, all as
 * strings.
 */
package interfaces

data class Polle(val color: String, val textColor: String, val text: String, val icon: String)
