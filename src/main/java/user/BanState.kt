package user

/** Why a user is restricted in a channel. */
enum class BanState {
    BANNED,
    MUTED
}
