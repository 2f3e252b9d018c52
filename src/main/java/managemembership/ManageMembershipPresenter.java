/*
 * Each public method builds a MembershipApi, enqueues one Retrofit call and subclasses Result,
 * which reduces every outcome to a single view callback. The view is reached through value,
 * inherited from WrappedObject. Calls share no state here, so they may run in any order or
 * overlap.
 */
package managemembership;

import com.zenraren.veoride.base.WrappedObject;
import com.zenraren.veoride.base.models.GenericResponse;
import com.zenraren.veoride.membership.api.MembershipApi;
import com.zenraren.veoride.membership.models.BuyMembership;
import com.zenraren.veoride.membership.models.CurrentMembershipData;
import com.zenraren.veoride.net.client.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the rider's current pass and changes its auto-renew or cancels it; each call answers the
 * view with its own success or error callback (a code other than 0 counts as an error).
 */
public class ManageMembershipPresenter extends WrappedObject<ManageMembershipView> {

    public ManageMembershipPresenter(ManageMembershipView view) {
        super(view);
    }

    private MembershipApi api() {
        // A new service proxy is created on every call; nothing is cached in the presenter.
        return ApiClient.INSTANCE.getRetrofit(1).create(MembershipApi.class);
    }

    public void fetchCurrentMembership(String userId) {
        api().getCurrentMembership(userId).enqueue(new Result<CurrentMembershipData>() {
            @Override
            void onResult(CurrentMembershipData data) {
                // A successful code with no data still counts as a fetch error.
                if (data != null) value.showCurrentMembership(data); else value.onFetchError();
            }

            @Override
            void onError() {
                value.onFetchError();
            }
        });
    }

    /**
     * Turning auto-renew on reports through the renew callbacks, not the update ones used when
     * turning it off.
     */
    public void enableAutoRenew(String userId) {
        api().updateAutoRenew(userId, new BuyMembership(true)).enqueue(new Result<Boolean>() {
            @Override
            void onResult(Boolean data) {
                // The Boolean returned is ignored; success depends only on the response code.
                value.onRenewSuccess();
            }

            @Override
            void onError() {
                value.onRenewError();
            }
        });
    }

    public void disableAutoRenew(String userId) {
        api().updateAutoRenew(userId, new BuyMembership(false)).enqueue(new Result<Boolean>() {
            @Override
            void onResult(Boolean data) {
                value.onUpdateSuccess();
            }

            @Override
            void onError() {
                value.onUpdateError();
            }
        });
    }

    public void cancelMembership(String userId) {
        api().cancelCurrentMembership(userId).enqueue(new Result<Boolean>() {
            @Override
            void onResult(Boolean data) {
                value.onCancelSuccess();
            }

            @Override
            void onError() {
                value.onCancelError();
            }
        });
    }

    private abstract static class Result<T> implements Callback<GenericResponse<T>> {
        abstract void onResult(T data);

        abstract void onError();

        @Override
        public void onResponse(Call<GenericResponse<T>> call, Response<GenericResponse<T>> response) {
            GenericResponse<T> body = response.body();
            if (body != null && body.getCode() == 0) onResult(body.getData()); else onError();
        }

        @Override
        public void onFailure(Call<GenericResponse<T>> call, Throwable t) {
            onError();
        }
    }
}
