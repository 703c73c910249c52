/*
 * Checks a new password and its confirmation and, if they pass, sends a reset request with the
 * stored token and phone number. validationState gets one code per call. resetState follows the
 * reset request from loading to success or error.
 */
package app.forgotpwd.viewmodel

import account.usecase.ResetPasswordUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.PhoneNumber
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus

class NewPasswordViewModel(
    private val resetPasswordUseCase: ResetPasswordUseCase
) : BaseViewModel() {
    companion object{
        const val VALIDATE_OK = 0
        const val VALIDATE_FAILED_EMPTY_INPUT = 1
        const val VALIDATE_FAILED_INVALID_PASSWORD_LENGTH = 2
        const val VALIDATE_FAILED_PASSWORD_NO_MATCH = 3
        const val VALIDATE_FAILED_PASSWORD_SAME_WITH_PHONE = 4
    }

    /**
     * Both must be set before validateAndResetPassword. phoneNumber is read in the phone check,
     * and both are sent with the reset.
     */
    lateinit var phoneToken: String
    lateinit var phoneNumber: String

    private val mutableValidationState = MutableLiveData<Int>()
    val validationState: LiveData<Int> = mutableValidationState

    private val mutableResetState = MutableLiveData<Resource<String>>()
    val resetState: LiveData<Resource<String>> = mutableResetState

    private fun resetPassword(newPassword: String) {
        mutableResetState.postValue(Resource(ResourceStatus.LOADING))
        resetPasswordUseCase.setResetPasswordRequest(newPassword, phoneToken, phoneNumber)
        addToDisposables(subscribeObservableWithHandlers(resetPasswordUseCase.execute(), {
            mutableResetState.postValue(Resource(ResourceStatus.SUCCESS))
        }, {
            mutableResetState.postValue(Resource(ResourceStatus.ERROR, it))
        }))
    }

    fun validateAndResetPassword(newPassword: String, confirmPassword: String) {
        // Checks run in this order and the first failure wins. For example, "abc1234" entered
        // twice fails on length (7 < 8), while "abc" and "abd" fail on the mismatch first.
        if (newPassword.isEmpty() || confirmPassword.isEmpty()){
            mutableValidationState.postValue(VALIDATE_FAILED_EMPTY_INPUT)
        }else if (newPassword != confirmPassword){
            mutableValidationState.postValue(VALIDATE_FAILED_PASSWORD_NO_MATCH)
        }else if (newPassword.length < 8){
            mutableValidationState.postValue(VALIDATE_FAILED_INVALID_PASSWORD_LENGTH)
        }else if (newPassword == PhoneNumber.parse(phoneNumber)?.toLocalFormat()){
            mutableValidationState.postValue(VALIDATE_FAILED_PASSWORD_SAME_WITH_PHONE)
        }else{
            mutableValidationState.postValue(VALIDATE_OK)
            resetPassword(newPassword)
        }
    }
}
