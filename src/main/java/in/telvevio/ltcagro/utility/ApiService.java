package in.telvevio.ltcagro.utility;

import java.util.Map;

public interface ApiService {

    @d.b.e
    @d.b.o(a = "/webServices/addnewuser.php")
    d.h<String> addNewUser(@d.b.d_2  Map<String, String> map);

    @d.b.e
    @d.b.o(a = "/webServices/loginUser.php")
    d.h<String> loginUser(@d.b.d_2  Map<String, String> map);

    @d.b.e
    @d.b.o(a = "/webServices/getEmail.php")
    d.h<String> getEmail(@d.b.d_2  Map<String, String> map);

    @d.b.e
    @d.b.o(a = "/webServices/startShift.php")
    d.h<String> startShift(@d.b.d_2  Map<String, String> map);

    @d.b.e
    @d.b.o(a = "/webServices/endShift.php")
    d.h<String> endShift(@d.b.d_2  Map<String, String> map);

    @d.b.e
    @d.b.o(a = "/webServices/checkUpdate.php")
    d.h<String> checkUpdate(@d.b.c_2(a = "ver") String ver);

    @d.b.e
    @d.b.o(a = "/webServices/forgotpassword.php")
    d.h<String> forgotPassword(@d.b.c_2(a = "ver") String ver);

    @d.b.e
    @d.b.o(a = "/webServices/daily_dairy.php")
    d.h<String> DailyDairy(@d.b.d_2  Map<String ,String> map);

    @d.b.e
    @d.b.o(a = "/webServices/update_shift.php")
    d.h<String> UpdateShift(@d.b.d_2  Map<String ,String> map);

    @d.b.f(a = "/webServices/chatEmployList.php")
    d.h<String> getChatEmployList();


}
