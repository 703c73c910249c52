/*
 * Lists the two states a countdown can be in, NORMAL and DANGER.
 */
package app.countdown

enum class CountdownState {
    NORMAL,
    DANGER
}
