/*
 * Keeps one shared WebSocket connection alive and forwards its traffic to a registered callback. A
 * self-rescheduling Runnable on handler checks the client every TIME ms. With no client it calls
 * connectWebSocket, which builds a signed URI and connects on the network executor. When
 * client.isClosed() is true it calls reconnect, which waits 800 ms on a new thread before calling
 * client.reconnectBlocking(). Open, message and error events move to the main thread before reaching
 * callBack, and reconnectCount links the paths: reconnect raises it, any message resets it, and
 * errors are reported only once it reaches TIME_COUNT.
 */
package com.solvivik.smart.utils.chat;

import android.os.Handler;

import com.solvivik.smart.common.Constants;
import com.example.common.cryption.MD5Utils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.LgUtil;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

import org.java_websocket.handshake.ServerHandshake;

public class HeartBeat {

    public static HeartBeat instance;
    private static final int TIME = 10000;//10秒钟检查一次连接
    private static final int TIME_COUNT = 2;//重连达到该次数后才回调错误

    public JWebSocketClient client;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance, so
     * heartBeatRunnable runs on that thread and the first getInstance call must come from a thread
     * with a Looper.
     */
    public Handler handler = new Handler();

    /**
     * For example, after two reconnects with no message in between it equals 2, so the next
     * qualifying close or error reaches callBack.
     */
    public int reconnectCount = 0;
    public SocketMessageCallBack callBack;//消息回调
    public ReconnectWsBack reconnectCallBack;//连接回调

    /**
     * The loop starts only when this Runnable is posted to handler, and then re-posts itself every
     * TIME ms until stop clears the handler.
     */
    public final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {//connect方法未执行抛出空指针异常
                if (client.isClosed()) {
                    // reconnect removes pending posts of this Runnable, but the postDelayed below
                    // still runs afterwards in this same call, so the 10-second schedule
                    // continues.
                    reconnect();
                }
            } else {
                connectWebSocket();
            }
            handler.postDelayed(this, TIME);
        }
    };

    public interface SocketMessageCallBack {
        void onMessage(ByteBuffer bytes);

        void onOpen();

        void onError(Exception ep);
    }

    public interface ReconnectWsBack {
        void onReconnect();
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads from each creating one.
     */
    public static HeartBeat getInstance() {
        if (instance == null) {
            synchronized (HeartBeat.class) {
                if (instance == null) {
                    instance = new HeartBeat();
                }
            }
        }
        return instance;
    }

    /**
     * Removing every callback and message stops the heartbeat loop before client.close() is
     * called; any exception from either step is only printed.
     */
    public void stop(){
        try{
            if(handler!=null){
                handler.removeCallbacksAndMessages(null);
            }

            if(client!=null){
                client.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final URI buildUri() {
        // The token is the MD5 of appKey, stringValueThree and appSecret joined with no separator;
        // the same appKey and stringValueThree also go into the query as appid and username.
        String tmpToken = Constants.appKey + Constants.stringValueThree + Constants.appSecret;
        String token = MD5Utils.encode(tmpToken);
        URI uri = null;
        long time = System.currentTimeMillis();
        try {
            LgUtil.logDebug("getSocket===>" + Constants.stringValueFour);
            LgUtil.logDebug("getSocket===>" + Constants.stringValueThree);
            uri = new URI("wss://" + Constants.stringValueFour + "/websocket?token=" + token + "&userType="
                    + "user" + "&appid=" + Constants.appKey + "&username=" + Constants.stringValueThree + "&timestamp="
                    + time + "&lang=" + AppUtil.getInstance().getDefaultLanguage() + "&uuid=" + Constants.stringValueTwo);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Returns null if the string is not a valid URI, since the exception is only printed.
        return uri;
    }


    public final void connectWebSocket() {
        // Runs on the network executor so building and connecting the client stays off handler's
        // thread; client is assigned before connectBlocking() runs, so from then on the heartbeat sees a
        // non-null client.
        AppExecutors.getInstance().getNetworkIO().execute(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  client = new JWebSocketClient(buildUri()) {
                                                                      @Override
                                                                      public void onOpen(ServerHandshake serverHandshake) {
                                                                          super.onOpen(serverHandshake);
                                                                          // Library callbacks arrive on a socket thread, so
                                                                          // each event is handed to the main-thread executor
                                                                          // before it touches callBack.
                                                                          AppExecutors.getInstance().getMainThread().execute(() -> {
                                                                              handleOpen();
                                                                          });
                                                                      }

                                                                      @Override
                                                                      public void onMessage(ByteBuffer bytes) {
                                                                          super.onMessage(bytes);
                                                                          // Any incoming binary frame shows the link works, so
                                                                          // the reconnect count starts over.
                                                                          reconnectCount = 0;
                                                                          AppExecutors.getInstance().getMainThread().execute(() -> {
                                                                              handleMessage(bytes);
                                                                          });
                                                                      }

                                                                      @Override
                                                                      public void onClose(int i, String s, boolean b) {
                                                                          super.onClose(i, s, b);
                                                                          LgUtil.logDebug(s + "count=" + reconnectCount);
                                                                          // -1 is the Java-WebSocket close code for a
                                                                          // connection that was never established; other close
                                                                          // codes produce no callback.
                                                                          if (i == -1) {
                                                                              // With TIME_COUNT at 2, a never-connected close
                                                                              // stays silent until two reconnects have run without
                                                                              // a message in between; after that it is reported.
                                                                              if (callBack != null && reconnectCount >= TIME_COUNT) {
                                                                                  AppExecutors.getInstance().getMainThread().execute(() -> {
                                                                                      notifyError();
                                                                                  });
                                                                              }
                                                                          }
                                                                      }

                                                                      @Override
                                                                      public void onError(Exception e) {
                                                                          super.onError(e);
                                                                          LgUtil.logDebug(e.getMessage());
                                                                          AppExecutors.getInstance().getMainThread().execute(() -> {
                                                                              handleError(e);
                                                                          });
                                                                      }

                                                                      @Override
                                                                      public void connect() {
                                                                          super.connect();
                                                                          LgUtil.logDebug("connect");
                                                                      }

                                                                      private void handleOpen() {
                                                                          if (callBack != null)
                                                                              callBack.onOpen();
                                                                      }

                                                                      private void handleMessage(ByteBuffer bytes) {
                                                                          if (callBack != null)
                                                                              callBack.onMessage(bytes);
                                                                      }

                                                                      private void notifyError() {
                                                                          // Reports a new Exception with no message, since a
                                                                          // close carries no exception object.
                                                                          callBack.onError(new Exception());
                                                                      }

                                                                      private void handleError(Exception e) {
                                                                          //SocketTimeoutException/TimeoutException：重连次数达到TIME_COUNT后才进行错误提示
                                                                          if (callBack != null && reconnectCount >= TIME_COUNT) {
                                                                              // Other exception types are only logged above and
                                                                              // never reach callBack.
                                                                              if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                                                                                  callBack.onError(e);
                                                                              }
                                                                          }
                                                                      }
                                                                  };
                                                                  try {
                                                                      // An InterruptedException from connectBlocking() is printed
                                                                      // and the client object is kept, so the next
                                                                      // heartbeat tick checks it with isClosed().
                                                                      client.connectBlocking();
                                                                  } catch (InterruptedException e) {
                                                                      e.printStackTrace();
                                                                  }
                                                              }
                                                          }
        );
    }

    /**
     * 开启重连
     */
    public final void reconnect() {
        handler.removeCallbacks(heartBeatRunnable);
        // A separate thread does the 800 ms sleep so handler's thread is not blocked.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (reconnectCallBack != null) {
                        reconnectCallBack.onReconnect();
                        // The count rises only when reconnectCallBack is set, so without it
                        // reconnectCount stays 0 and errors are never reported; onReconnect runs
                        // on this new thread, not the main thread.
                        reconnectCount++;
                    }
                    Thread.sleep(800);
                    // Relies on client being non-null, which holds when reached from
                    // heartBeatRunnable because it calls reconnect only after its own null check.
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
