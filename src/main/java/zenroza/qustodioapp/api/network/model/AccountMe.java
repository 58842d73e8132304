/*
 * Gson model of an account record. Each field is bound to its JSON key through SerializedName, so
 * the Java names can change without changing the JSON. TokenKey nests a key and an init vector,
 * both as strings. The int ids stay 0 when their key is absent.
 */
package zenroza.qustodioapp.api.network.model;

import com.google.gson.annotations.SerializedName;

public class AccountMe {
    @SerializedName("created")
    public String created;
    @SerializedName("email")
    public String email;

    @SerializedName("id")
    public int id;
    @SerializedName("locale")
    public String locale;
    @SerializedName("master_account_id")
    public int masterAccountId;
    @SerializedName("master_account_uid")
    public String masterAccountUid;
    @SerializedName("name")
    public String name;
    @SerializedName("surname")
    public String surname;
    @SerializedName("timezone")
    public String timezone;
    @SerializedName("token_key")
    public TokenKey tokenKey;
    @SerializedName("uid")
    public String uid;

    public static class TokenKey {
        @SerializedName("init_vector")
        public String initVector;

        @SerializedName("key")
        public String key;
    }
}
