/*
 * Wraps a single ApiResult in a final, publicly readable field.
 */
package app.result;

import app.api.ApiResult;

/**
 * Holds an [ApiResult].
 */
public final class ResultHolder {
    public final ApiResult result;

    public ResultHolder(ApiResult result) {
        this.result = result;
    }
}
