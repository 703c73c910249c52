/*
 * Names eleven date format variants as plain constants; it holds no patterns itself.
 */
package app.util2

enum class DateFormatType {
    DATECOMPLETE,
    DATECOMPLETETLC,
    DATECOMPLETEWITHHOURWITHOUTDAY,
    DATECOMPLETEWITHHOUR,
    DATEWITHOUTDAY,
    DATEONLYDAY,
    DATETLC,
    DATEMONTHYEAR,
    DATEONLYMONTH,
    DATEONLYMONTHTLC,
    DATEONLYYEAR
}
