/*
 * Asks the memberships API, asynchronously through Retrofit, for the available memberships of the
 * given token. It reports to the inherited value, a MembershipView: onMembershipsLoaded for
 * response code 0, and onLoadError for any other code, an empty body or a failed call.
 */
package com.zenraren.veoride.membership.home;

import android.util.Log;

import com.zenraren.veoride.base.WrappedObject;
import com.zenraren.veoride.base.models.GenericResponse;
import com.zenraren.veoride.membership.models.AvailableMembershipData;

import java.util.ArrayList;
import java.util.List;

import com.zenraren.veoride.membership.api.MembershipApi;

import com.zenraren.veoride.net.client.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembershipPresenter extends WrappedObject<MembershipView> {

    public MembershipPresenter(MembershipView view) {
        super(view);
    }

    public void cancelMembership(String userid) {
        // A new API proxy is built on each call from ApiClient.INSTANCE.
        MembershipApi api = ApiClient.INSTANCE.getRetrofit(1).create(MembershipApi.class);
        Call<GenericResponse<ArrayList<AvailableMembershipData>>> call = api.getAvailableMemberships(userid);
        call.enqueue(new Callback<GenericResponse<ArrayList<AvailableMembershipData>>>() {
            @Override
            public void onResponse(Call<GenericResponse<ArrayList<AvailableMembershipData>>> call, Response<GenericResponse<ArrayList<AvailableMembershipData>>> response) {
                GenericResponse<ArrayList<AvailableMembershipData>> responseData = response.body();
                // Retrofit leaves body() null for a non-2xx status, so HTTP errors also end in
                // onLoadError.
                if (responseData != null) {
                    int statusCode = responseData.getCode();
                    List<AvailableMembershipData> data = responseData.getData();
                    // Only code 0 counts as success; the data list is passed on as received, even
                    // if it is null.
                    if (statusCode == 0) {
                        value.onMembershipsLoaded(data);
                    } else {
                        value.onLoadError();
                    }
                } else {
                    value.onLoadError();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse<ArrayList<AvailableMembershipData>>> call, Throwable t) {
                // Reached on a network or conversion failure; a null message logs as
                // "onFailurenull".
                Log.d(MembershipPresenter.class.getSimpleName(), "onFailure" + t.getMessage());
                value.onLoadError();
            }
        });
    }

}
