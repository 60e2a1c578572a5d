package network

import com.tn.lib.net.bean.BaseDto
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException

/**
 * Observes one API call: code "0" reaches [onSuccess] with the data; any other code, an HTTP error
 * (its status as the code) or a failed connection (no code) reaches [onFailure].
 */
abstract class ApiCallback<T> : Observer<BaseDto<T>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: BaseDto<T>) {
        if (t.code == SUCCESS) {
            onSuccess(t.data)
        } else {
            onFailure(t.code, t.msg)
        }
    }

    override fun onError(e: Throwable) {
        onFailure((e as? HttpException)?.code()?.toString(), e.message)
    }

    override fun onComplete() {
    }

    open fun onSuccess(data: T?) {
    }

    abstract fun onFailure(code: String?, msg: String?)

    companion object {
        const val SUCCESS = "0"
    }
}
