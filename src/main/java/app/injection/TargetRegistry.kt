package app.injection

// Injection entry points, one per target type
interface TargetRegistry {

    /**
     * Overloads are chosen at compile time by static type. A target must be passed typed as its
     * own factory class, because a reference typed as a supertype matches none of them. Every new
     * factory also needs its own overload here.
     */
}
