/*
 * Declares the Retrofit endpoints of the app's PHP web services, each returning the raw response
 * text as a String. Most are form-encoded POSTs whose fields come from a map built by the caller,
 * so the caller chooses the field names. The paths begin with a slash, so they resolve from the
 * host root of the base URL.
 */
package in.telvevio.ltcagro.utility;

import java.util.Map;

public interface ApiService {

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/webServices/addnewuser.php")
    retrofit2.Call<String> addNewUser(@retrofit2.http.FieldMap  Map<String, String> map);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/webServices/loginUser.php")
    retrofit2.Call<String> loginUser(@retrofit2.http.FieldMap  Map<String, String> map);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/webServices/getEmail.php")
    retrofit2.Call<String> getEmail(@retrofit2.http.FieldMap  Map<String, String> map);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/webServices/startShift.php")
    retrofit2.Call<String> startShift(@retrofit2.http.FieldMap  Map<String, String> map);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/webServices/endShift.php")
    retrofit2.Call<String> endShift(@retrofit2.http.FieldMap  Map<String, String> map);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/webServices/checkUpdate.php")
    retrofit2.Call<String> checkUpdate(@retrofit2.http.Field(value = "ver") String ver);

    /**
     * The email argument is sent under the form field name ver, the same name checkUpdate uses.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/webServices/forgotpassword.php")
    retrofit2.Call<String> forgotPassword(@retrofit2.http.Field(value = "ver") String email);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/webServices/daily_dairy.php")
    retrofit2.Call<String> dailyDairy(@retrofit2.http.FieldMap  Map<String ,String> map);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/webServices/update_shift.php")
    retrofit2.Call<String> updateShift(@retrofit2.http.FieldMap  Map<String ,String> map);

    /**
     * The only GET and the only call without parameters; regChatDevice queues it.
     */
    @retrofit2.http.GET(value = "/webServices/chatEmployList.php")
    retrofit2.Call<String> getChatEmployList();


}
