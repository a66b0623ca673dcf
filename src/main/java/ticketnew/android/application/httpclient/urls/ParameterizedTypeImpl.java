/*
 * A minimal ParameterizedType built at runtime, so Gson can deserialize a generic class whose type
 * argument is only known as a Class value.
 */
package ticketnew.android.application.httpclient.urls;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {
    final Class rawType;
    /**
     * Holds the array as given, without copying it.
     */
    final Type[] typeArguments;

    ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    @NonNull
    public Type getRawType() {
        return rawType;
    }

    @Override
    @Nullable
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    @Nullable
    public Type getOwnerType() {
        // A null owner means the type is treated as top-level.
        return null;
    }
}
