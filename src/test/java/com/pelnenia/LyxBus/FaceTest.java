/*
 * Robolectric tests of the face screens and of the face library's detection and compare flow, with
 * CameraScene answering camera pictures. setUp starts AppHost, logs a user in, starts a
 * FaceCompareServer and registers a front camera. tearDown restores the static liveness judge and
 * undoes the rest. collect() opens the collect screen and takes a picture. detect() calls
 * startDetect, builds the liveness screen if one was started, and waits until the shared Answers
 * listener holds the expected number of results. Because answers accumulate across calls, the
 * expected counts rise 1, 2, 3 within a test.
 */
package com.pelnenia.LyxBus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.personal.face_recognitions.FaceRecognitionCollectActivity;
import com.pelnenia.LyxBus.uis.personal.face_recognitions.FaceRecognitionInfosActivity;
import com.sensetime.senseid.ccb.sdk.liveness.interactive.InteractiveLivenessApi;
import com.symetor.facelib.CcbIntentActivity;
import com.symetor.facelib.bean.ParamsBean;
import com.symetor.facelib.impl.FaceInstance;
import com.tendyron.liveness.impl.OnCompareResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.face.FaceCompareServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraScene.class)
public class FaceTest {
    /**
     * The card number that the compare server enrolls. One test swaps in a different number to get
     * the format error.
     */
    private static final String ID_CARD = "11010519491231002X";
    /**
     * Kept so that tearDown can restore the static judge after a test replaces it.
     */
    private final InteractiveLivenessApi.Judge live = InteractiveLivenessApi.judge;
    private AppHost host;
    private FaceCompareServer bank;
    private String userNo;
    private String bankUrl;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        userNo = host.logIn("13900000070");
        bank = new FaceCompareServer();
        bankUrl = bank.start();
        // Registers one front-facing camera at id 0 so that the collect screen has a camera to
        // open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void tearDown() {
        InteractiveLivenessApi.judge = live;
        ShadowCamera.clearCameraInfo();
        bank.stop();
        host.stop();
    }

    /** Opens the collect screen, lets its camera surface come up and takes the picture. */
    private Activity collect() {
        Activity collect = Robolectric.buildActivity(FaceRecognitionCollectActivity.class).setup().get();
        SurfaceView camera = collect.findViewById(R.id.view_camera);
        SurfaceHolder holder = camera.getHolder();
        // Robolectric does not create the surface by itself. Calling created and then changed
        // (640×480) on each registered callback lets the screen start its preview before the
        // picture is taken.
        for (SurfaceHolder.Callback callback : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        // The click takes the picture, which CameraScene delivers synchronously.
        AppHost.click(collect.findViewById(R.id.tv_take_picture));
        return collect;
    }

    @Test
    public void collectSendsTheCameraPictureOrShowsTheRefusal() throws Exception {
        final Activity collect = collect();
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return collect.isFinishing();
            }
        }));
        // With the logged-in user, the screen finishes with RESULT_OK after the backend receives
        // the entry request.
        assertEquals(Activity.RESULT_OK, shadowOf(collect).getResultCode());
        assertTrue(host.backend.getLog().contains("/sdk/customer/entry"));
        // the picture was kept in the app's own cache only until it was sent
        assertFalse(java.util.Arrays.toString(collect.getCacheDir().list()).contains(".jpg"));

        // The same flow for a user number the backend does not know ends in the refusal toast
        // instead of a result.
        DataModel.getInstance().saveUserNo("U99");
        collect();
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("客户不存在");
            }
        }));
    }

    @Test
    public void infosShowTheRecordSwitchItAndCollectOnlyWhenOff() throws Exception {
        // A stored balance of 850 is shown as "8.50", which is the value divided by 100 with two
        // decimals.
        host.backend.getUser(userNo).put("balance", 850L);
        final Activity infos = Robolectric.buildActivity(FaceRecognitionInfosActivity.class).setup().get();
        assertTrue(AppHost.shows(infos, "采集人脸"));
        assertTrue(AppHost.shows(infos, "8.50"));
        // Before any face has been collected, the switch row is present but INVISIBLE.
        assertEquals(View.INVISIBLE, infos.findViewById(R.id.layout_switch).getVisibility());

        AppHost.click(infos.findViewById(R.id.layout_to_collect));
        // The click starts the collect screen for a result. Robolectric does not link the two
        // Activities, so a separate collect screen is run and RESULT_OK is handed back through
        // receiveResult.
        Intent collectIntent = shadowOf(infos).getNextStartedActivityForResult().intent;
        assertEquals(FaceRecognitionCollectActivity.class.getName(), collectIntent.getComponent().getClassName());
        final Activity collect = collect();
        AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return collect.isFinishing();
            }
        });
        shadowOf(infos).receiveResult(collectIntent, Activity.RESULT_OK, null);
        assertTrue(AppHost.shows(infos, "刷脸乘车已关闭"));
        assertTrue(AppHost.shows(infos, "重新采集"));

        // Once the switch is on, asking to collect again shows a warning. Confirming it closes the
        // dialog, and the switch can then be turned off.
        AppHost.click(infos.findViewById(R.id.btn_switch));
        assertTrue(AppHost.shows(infos, "刷脸乘车已开启"));
        AppHost.click(infos.findViewById(R.id.layout_to_collect));
        assertTrue(AppHost.shows(infos, "更换人脸信息前请将刷脸乘车关闭！"));
        AppHost.click(AppHost.withText(infos, "确定"));
        AppHost.click(infos.findViewById(R.id.btn_switch));
        assertTrue(AppHost.shows(infos, "刷脸乘车已关闭"));
    }

    /** What the library answered, gathered from its callback thread. */
    private static class Answers implements OnCompareResultListener {
        final List<String> codes = new ArrayList<>();
        final List<String> messages = new ArrayList<>();

        /**
         * Called from the library's callback thread. codes and messages grow together under one
         * lock, so last() always pairs a code with its own message.
         */
        public synchronized void onCompareResult(String code, String msg) {
            codes.add(code);
            messages.add(msg);
        }

        synchronized String last() {
            // Returns "code message" for the latest answer, or null when none has arrived.
            return codes.isEmpty() ? null : codes.get(codes.size() - 1) + " " + messages.get(messages.size() - 1);
        }

        synchronized int count() {
            return codes.size();
        }
    }

    private FaceInstance configured(String url) {
        // FaceInstance is a singleton, so its settings carry over between calls and tests. Each
        // call here sets every field this test relies on again.
        FaceInstance face = FaceInstance.getInstance();
        face.setEsafeKey("APPKEY");
        face.setmURL(url);
        face.setTXCODE("LYXFaceCompare");
        face.setLivingDetectFailReg(true);
        face.setLivDeteExepInfoClet(true);
        face.setParams("AUTH-1", "CH01", "SS8000", "C100", "张三", ID_CARD, "13900000070");
        return face;
    }

    /** Starts detection and runs the liveness screen the library opens; waits for n answers. */
    private String detect(FaceInstance face, final Answers answers, final int expected) throws Exception {
        // A fresh caller each time, so getNextStartedActivity sees only this call's intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        face.startDetect(caller, 1, false, new int[]{1, 2, 3}, answers);
        Intent liveness = shadowOf(caller).getNextStartedActivity();
        // startDetect can answer without starting any Activity, so the liveness screen is built
        // only when an intent was started.
        if (liveness != null) {
            assertEquals(CcbIntentActivity.class.getName(), liveness.getComponent().getClassName());
            Robolectric.buildActivity(CcbIntentActivity.class, liveness).setup();
        }
        // The result is ignored and the last answer is returned either way. With expected 0 the
        // condition holds after the first idle.
        AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return answers.count() >= expected;
            }
        });
        return answers.last();
    }

    @Test
    public void startDetectChecksInOrderThenComparesAtTheBank() throws Exception {
        Answers answers = new Answers();
        FaceInstance face = configured(bankUrl);
        face.setEsafeKey("");
        // Answers accumulate, hence the counts 1 to 4. The checks run in the order shown, since
        // each fix reveals the next failure: empty key, then missing permissions, then empty
        // transaction code, then a badly formed card number.
        assertEquals("1204 安全模块密钥为空", detect(face, answers, 1));
        face.setEsafeKey("APPKEY");
        assertEquals("1201 缺少相机或存储权限", detect(face, answers, 2));
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        face.setTXCODE("");
        assertEquals("4002 交易码为空", detect(face, answers, 3));
        face.setTXCODE("LYXFaceCompare");
        face.setParams("AUTH-1", "CH01", "SS8000", "C100", "张三", "110105194912310021", "13900000070");
        assertEquals("4001 证件号码格式错误", detect(face, answers, 4));

        ParamsBean params = new ParamsBean();
        params.Comm_Auth_Fields = "AUTH-1";
        params.Stm_Chnl_ID = "CH01";
        params.Stm_Chnl_Txn_CD = "SS8000";
        params.Cst_Nm = "张三";
        params.Crdt_No = ID_CARD;
        params.Rmrk_1_Rcrd_Cntnt = "13900000070";
        params.txCode = "LYXFaceCompare";
        face.setParams(params);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // This overload also takes the facing. The liveness screen is not built here, so no answer
        // arrives, and the next detect still expects only the fifth answer.
        face.startDetect(caller, 2, true, new int[]{1, 2}, 1, answers);
        Intent liveness = shadowOf(caller).getNextStartedActivity();
        assertEquals(2, liveness.getIntExtra("FACE_DIFFICULTY", 0));
        assertTrue(liveness.getBooleanExtra("FACE_VOICE", false));
        assertArrayEquals(new int[]{1, 2}, liveness.getIntArrayExtra("FACE_COUNT"));
        assertEquals(1, liveness.getIntExtra("EXTRA_FACING", 0));
        assertEquals("APPKEY", liveness.getStringExtra("FACE_ESAFE"));

        // The enrolled image is the Base64 of the same JPEG that CameraScene delivers, so the
        // compare matches.
        bank.enroll(ID_CARD, Base64.encodeToString(CameraScene.face(), Base64.NO_WRAP));
        String compared = detect(face, answers, 5);
        // "000000 " is 7 characters long, so substring(7) is the JSON body that the following
        // lines parse.
        assertTrue(compared, compared.startsWith("000000 "));
        assertEquals("C1", JSON.parseObject(compared.substring(7)).getString("Cert_Vrfy_Rslt_CD"));
        assertEquals("AUTH-1", JSON.parseObject(compared.substring(7)).getString("Comm_Auth_Fields"));
    }

    @Test
    public void compareFailuresAnswerWithTheirCodes() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Answers answers = new Answers();
        FaceInstance face = configured(bankUrl);
        // Nothing has been enrolled yet, so the server answers with the unknown-customer code and
        // a trace id.
        String unknown = detect(face, answers, 1);
        assertTrue(unknown, unknown.matches("YHA0003 客户未登记人脸 SYS_EVT_TRACE_ID: TRACE\\d+"));

        bank.enroll(ID_CARD, Base64.encodeToString(CameraScene.face(), Base64.NO_WRAP));
        // The next compare request fails with status 502, which reaches the listener as a code
        // starting "NET502".
        bank.failNext(502);
        assertTrue(detect(face, answers, 2).startsWith("NET502 "));
        // The next reply echoes a different auth field, which the library rejects as not matching
        // the request.
        bank.echoWrongNext("AUTH-2");
        assertEquals("5000 返回结果与请求不符", detect(face, answers, 3));
        // Points the library at a route on the app's backend, whose reply is not in the format the
        // library expects.
        configured(System.getProperty("lyx.server") + "/route/CommonTXRoute");
        assertEquals("4008 返回报文格式错误", detect(face, answers, 4));
    }

    @Test
    public void detectionErrorsAreReportedUnlessSwitchedOff() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final FaceInstance face = configured(bankUrl);
        final boolean[] hack = {true};
        // Replaces the static judge so that every detection fails. hack[0] picks the flag and
        // code: true gives 3101, reported under LivingDetectFailReg, and false gives 3202,
        // reported under LivDeteExepInfoClet.
        InteractiveLivenessApi.judge = new InteractiveLivenessApi.Judge() {
            public InteractiveLivenessApi.Failure judge(byte[] jpeg, int[] actions) {
                return new InteractiveLivenessApi.Failure(hack[0], hack[0] ? "3101" : "3202");
            }
        };
        // An expected count of 0 means detect does not wait for any answer.
        detect(face, new Answers(), 0);
        hack[0] = false;
        detect(face, new Answers(), 0);
        // The reports reach the server asynchronously, hence the wait for both.
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return bank.getReports().size() == 2;
            }
        }));
        assertEquals("LivingDetectFailReg", bank.getReports().get(0).getString("TXCODE"));
        assertEquals("3101", bank.getReports().get(0).getString("Ext_Stm_StCd"));
        assertEquals("LivDeteExepInfoClet", bank.getReports().get(1).getString("TXCODE"));

        face.setLivingDetectFailReg(false);
        face.setLivDeteExepInfoClet(false);
        hack[0] = true;
        detect(face, new Answers(), 0);
        hack[0] = false;
        detect(face, new Answers(), 0);
        // With both switches off, two more failing detections must send nothing. The real-time
        // pause gives any late report a chance to arrive before the count is checked.
        Thread.sleep(300);
        assertEquals(2, bank.getReports().size());
    }

    @Test
    public void sequencesAndVersion() {
        // getSequences(5) returns 5 actions, each in the range 1 to 4.
        int[] actions = FaceInstance.getInstance().getSequences(5);
        assertEquals(5, actions.length);
        for (int action : actions) {
            assertTrue(action >= 1 && action <= 4);
        }
        assertEquals("2.0.0.05", FaceInstance.getInstance().getVersion());
    }
}
