/*
 * Handles a registration intent by building a ChatDeviceRegistrar and queueing the chat employee
 * list request, whose reply goes to EmployeeSyncHandler; enqueue() is asynchronous, so
 * onHandleIntent returns without waiting.
 */
package in.telvevio.ltcagro.recivernservice;

import android.app.IntentService;
import android.content.Intent;

import in.telvevio.ltcagro.utility.ApiClient;

public class regChatDevice extends IntentService
{

    public regChatDevice()
    {
        super("registrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        new ChatDeviceRegistrar(this, getApplicationContext());
        retrofit2.Call<String> call = ApiClient.getService().getChatEmployList();
        call.enqueue(new EmployeeSyncHandler(this));
    }
}
