/*
 * Stand-in for the shrinker's short names of lifecycle types that Kotlin callers use as the types
 * themselves (an Activity is the owner, a ViewModel's subclass is the ViewModel): each is the type.
 * Java callers name the real type.
 */
package androidx.lifecycle

typealias s_2 = LifecycleOwner
typealias x_2<T> = LiveData<T>
typealias v0_2 = ViewModel
typealias b_2 = AndroidViewModel
typealias r_2 = LifecycleObserver
typealias y_2<T> = MutableLiveData<T>
