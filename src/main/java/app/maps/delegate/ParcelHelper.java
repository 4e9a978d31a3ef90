package app.maps.delegate;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes values in a Parcel the way AIDL-generated code does.
 */
public final class ParcelHelper {
	private ParcelHelper() {
	}

	public static boolean readBoolean(Parcel parcel) {
		// Any non-zero int reads as true, so values other than the 1 that writeBoolean writes
		// still decode.
		return parcel.readInt() != 0;
	}

	public static void writeBoolean(Parcel parcel, boolean value) {
		parcel.writeInt(value ? 1 : 0);
	}

	public static void writeStrongInterface(Parcel parcel, IInterface value) {
		// A null interface is sent as a null binder, so the receiver reads null rather than
		// failing.
		parcel.writeStrongBinder(value == null ? null : value.asBinder());
	}

	/**
	 * Writes 0 for null, else 1 followed by the value, as createParcelable reads it back.
	 */
	public static void writeParcelable(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			value.writeToParcel(parcel, 0);
		}
	}

	public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
		return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
	}
}
