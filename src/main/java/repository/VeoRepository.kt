/*
 * Thin pass-through: each suspend method forwards its arguments unchanged to one CustomerApi call
 * and returns its result, with no caching or error handling.
 */
package repository

import com.zenraren.veoride.d2c.bean.RegisterVehicleCompleteReq
import com.zenraren.veoride.d2c.bean.RegisterVehicleReq
import com.zenraren.veoride.maps.CustomerApi
import com.zenraren.veoride.net.client.ApiClient

/**
 * The repository of the owner's own scooter (register, unregister, firmware) over CustomerApi.
 */
class VeoRepository {

    /**
     * Built once per repository instance, so every call of that instance shares one service.
     */
    private val api: CustomerApi = ApiClient.getRetrofit(1).create(CustomerApi::class.java)

    suspend fun registerVehicle(token: String?, request: RegisterVehicleReq) = api.registerVehicle(token, request)
    suspend fun registerVehicleComplete(token: String?, request: RegisterVehicleCompleteReq) =
        api.registerVehicleComplete(token, request)
    suspend fun unregisterVehicle(token: String?, request: RegisterVehicleCompleteReq) =
        api.unregisterVehicle(token, request)
    suspend fun getFirmwareVersions(token: String?) = api.getFirmwareVersions(token)
    /**
     * Takes a full URL rather than a token, unlike the other calls.
     */
    suspend fun downloadFirmware(url: String) = api.downloadFirmware(url)
    suspend fun getPrivateVehicles(token: String?) = api.getPrivateVehicles(token)
}
