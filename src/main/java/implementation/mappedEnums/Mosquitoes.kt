/*
 * Maps a mosquito level number from 0 to 2 to its German label. forValue scans entries linearly
 * and returns null for any other number.
 */
package implementation.mappedEnums

enum class Mosquitoes(val short: String, val value: Int){

    Gering(short = "gering", value = 0),
    Maessig(short = "mäßig", value = 1),
    Hoch (short = "hoch", value = 2),

    ;

    companion object {
        fun forValue(value: Int): Mosquitoes? {
            for (type in entries) { if (type.value == value)
                return type
            } ; return null
        }
    }
}
