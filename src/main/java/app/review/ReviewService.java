package app.review;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * The binder protocol between {@link ReviewClient} and the Play Store's in-app review service,
 * written by hand in the shape aidl gives. The service is found by {@link #ACTION} in
 * {@link #PACKAGE}; a request names the asking package and a receiver, and the service answers
 * that receiver once, with {@link #RESULT_OK} and a bundle holding the confirmation intent under
 * {@link #KEY_CONFIRMATION_INTENT} and the no-op flag under {@link #KEY_NO_OP}.
 */
public interface ReviewService extends IInterface {
    String DESCRIPTOR = "app.review.ReviewService";
    /** The intent action that the review service answers to bindService. */
    String ACTION = "app.review.BIND_REVIEW_SERVICE";
    /** The Play Store's package, the only one trusted to answer. */
    String PACKAGE = "com.android.vending";
    String KEY_CONFIRMATION_INTENT = "confirmation_intent";
    String KEY_NO_OP = "is_no_op";
    int RESULT_OK = 0;
    int TRANSACTION_REQUEST_REVIEW = IBinder.FIRST_CALL_TRANSACTION;

    /**
     * Asks for a review flow for packageName; one-way, the answer goes to receiver.
     */
    void requestReview(String packageName, ResultReceiver receiver) throws RemoteException;

    /**
     * The service's side: unpacks a transaction and calls {@link #requestReview}.
     */
    abstract class Stub extends Binder implements ReviewService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind binder: itself when it lives in this process, else a proxy.
         */
        public static ReviewService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ReviewService) {
                return (ReviewService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_REQUEST_REVIEW) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String packageName = data.readString();
            ResultReceiver receiver = data.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(data) : null;
            requestReview(packageName, receiver);
            return true;
        }
    }

    /**
     * The client's side for a service in another process: packs the call into a transaction.
     */
    final class Proxy implements ReviewService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void requestReview(String packageName, ResultReceiver receiver) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(packageName);
                data.writeInt(1);
                receiver.writeToParcel(data, 0);
                remote.transact(TRANSACTION_REQUEST_REVIEW, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
    }
}
