package app.util2

/** Margins of the top snackbar, in pixels. */
data class SnackbarMargins(val left: Int, val top: Int, val right: Int, val bottom: Int)
