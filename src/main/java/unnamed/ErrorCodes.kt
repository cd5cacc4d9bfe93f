/*
 * Holds two error codes as string constants whose names repeat their values.
 */
package unnamed

object ErrorCodes {
    const val code20007 = "20007"
    const val code20008 = "20008"
}
