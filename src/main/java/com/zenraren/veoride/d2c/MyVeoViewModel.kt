package com.zenraren.veoride.d2c

import androidx.lifecycle.MutableLiveData

import com.zenraren.veoride.base.BaseViewModel
import com.zenraren.veoride.d2c.bean.RegisterVehicleCompleteReq
import com.zenraren.veoride.d2c.bean.RegisterVehicleReq
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.entity.LockStatus
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.d2c.bean.FirmwareType
import com.zenraren.veoride.d2c.bean.RegisterVehicleResp
import com.zenraren.veoride.d2c.bean.Version

import repository.VeoRepository

import okhttp3.ResponseBody

class MyVeoViewModel() : BaseViewModel() {
    private val api = VeoRepository()
    /**
     * Private setters keep observers bound to one LiveData instance; callers can post values but
     * cannot swap the object.
     */
    var loading = MutableLiveData(false)
        private set
    var registerVehicleResult = MutableLiveData<GenericResponse<RegisterVehicleResp>?>(null)
        private set
    var registerCompleteResult = MutableLiveData<GenericResponse<Boolean>?>(null)
        private set
    var unregisterResult = MutableLiveData<GenericResponse<Boolean>?>(null)
        private set
    var firmwareVersions = MutableLiveData<List<Version?>?>(null)
        private set
    var selectedIndex = MutableLiveData(-1)
        private set
    private var txtInput = MutableLiveData("")
    // The versions the scooter reported (iot 0-2, mcu 3-5, controller 6-8)
    var lastError = MutableLiveData<ByteArray?>(null)
        private set

    var selectedVehicle = MutableLiveData<Any?>(null)
        private set

    // 固件下载缓存
    // The firmware being installed; null when no update runs
    var firmwareFile = MutableLiveData<FirmwareType?>(null)
        private set
    /**
     * Stays null until a download finishes, and is also null if the response carried no body.
     */
    var downloadedFirmware = MutableLiveData<ResponseBody?>(null)
        private set

    // 错误信息提示
    var errorMessage = MutableLiveData<String?>(null)
        private set

    // 私有车辆列表
    val privateVehicles = MutableLiveData<Any?>(null)

    // The scooter's state as its replies report it
    val battery = MutableLiveData<Int?>(null)
    val status = MutableLiveData<LockStatus?>(null)
    val connectionState = MutableLiveData<Boolean?>(null)
    val notifySuccess = MutableLiveData<Boolean?>(null)

    // 命令类型
    var commandType = CommandType.GET_TOKEN
    var initialLoad = MutableLiveData(true)
        private set
    var refreshing = MutableLiveData(false)
        private set


    fun registerVehicle(token: String, licenseKey: String) {
        // Set before launch so progress shows at once; the error block clears it if the request
        // throws, and the observers clear it on a result.
        loading.value = true
        launch(
            block = {
                val res = api.registerVehicle(token, RegisterVehicleReq(licenseKey))
                registerVehicleResult.value = res
            },
            error = {
                loading.value = false

            }
        )
    }
    /**
     * This request and unregisterVehicle both wrap the jwt in RegisterVehicleCompleteReq.
     */
    fun registerVehicleComplete(token: String, jwt: String) {
        loading.value = true
        launch(
            block = {
                val res = api.registerVehicleComplete(token, RegisterVehicleCompleteReq(jwt))
                registerCompleteResult.value = res
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * Result goes to its own LiveData so observers of register and complete do not react to an
     * unregister.
     */
    fun unregisterVehicle(token: String, jwt: String) {
        loading.value = true
        launch(
            block = {
                val res = api.unregisterVehicle(token, RegisterVehicleCompleteReq(jwt))
                unregisterResult.value = res
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * This function never sets loading to true, yet its error block still clears it.
     */
    fun downloadFirmware(url: String) {
        launch(
            block = {
                val resp = api.downloadFirmware(url)
                downloadedFirmware.value = resp.body()
            },
            error = {
                // 下载失败提示
                errorMessage.postValue("Down Failed, Please retry later")
                firmwareFile.postValue(null)
                loading.value = false
            }
        )
    }

    /**
     * This function does not set loading to true; its error block only clears it.
     */
    fun getFirmwareVersions(token: String) {
        launch(
            block = {
                val res = api.getFirmwareVersions(token)
                firmwareVersions.value = res.data?.versions
            },
            error = {
                loading.value = false
            }
        )
    }

    // 加载私有车辆
    fun getPrivateVehicles(token: String?) {
        // A null token is passed straight to the repository without a check.
        loading.value = true
        launch(
            block = {
                val res = api.getPrivateVehicles(token)
                privateVehicles.value = res
                // Nothing observes this result to clear loading, which would leave the unregister
                // button disabled.
                loading.value = false
            },
            error = {
                loading.value = false
            }
        )
    }

}
