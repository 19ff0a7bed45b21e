/*
 * Holds the token reply of a login call in four public fields that repeat the snake_case keys of
 * the sample JSON above, and its toString prints all four values.
 */
package com.peldadex.ehc.models.http.response;

public class EhcLoginResponse {
    /**
     * token_type : bearer
     * expires_in : 21523
     * access_token : <access_token>
     * refresh_token : <refresh_token>
     */

    public String token_type;
    public int expires_in;
    public String access_token;
    public String refresh_token;

    @Override
    public String toString() {
        return "EhcLoginResponse{" +
                "token_type='" + token_type + '\'' +
                ", expires_in=" + expires_in +
                ", access_token='" + access_token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                '}';
    }
}
