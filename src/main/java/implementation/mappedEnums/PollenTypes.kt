/*
 * Lists eight pollen kinds, each pairing a lowercase id with a German display name.
 */
package implementation.mappedEnums

enum class PollenTypes(val id: String, val desc: String) {
    Ragweed("ragweed", "Ambrosia"),
    Mugwort("mugwort", "Beifuß"),
    Birch("birch", "Birke"),
    Alder("alder", "Erle"),
    Ash("ash", "Esche"),
    Grass("grass", "Gräser"),
    Hazel("hazel", "Haselnuss"),
    Rye("rye", "Roggen"),
}
