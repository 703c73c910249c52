package reactive

/** The stream that hands paid COD notifications to the payment screen. */
typealias PaidCodSubject<T> = io.reactivex.subjects.PublishSubject<T>
