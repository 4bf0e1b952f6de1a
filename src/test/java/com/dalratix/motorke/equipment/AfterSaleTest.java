/*
 * Exercises the shop's after-sale screens against the test server: shipment tracking, a refund
 * before shipment, a return with a photo, a refund that is rejected, resubmitted and cancelled, a
 * rejected refund reapplied as a return, sending returned goods back by courier, the communication
 * record, and reviewing a received product. Each test seeds an order with order() or shipped(),
 * sets the server side through OrderApi or the apply helper, starts a screen, then follows the UI
 * into the next activity with next(). The static helpers read the order detail back from the
 * server, so the assertions check what the server stored and not only what the screens show.
 */
package com.dalratix.motorke.equipment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.equipment.activity.CommunicationRecordActivity;
import com.dalratix.motorke.equipment.activity.LogisticsDetailsActivity;
import com.dalratix.motorke.equipment.activity.PostReviewActivity;
import com.dalratix.motorke.equipment.activity.RefundApplicationActivity;
import com.dalratix.motorke.equipment.activity.ReturnTheGoodActivity;
import com.dalratix.motorke.equipment.activity.ReturnTheGoodDetailsActivity;
import com.dalratix.motorke.equipment.activity.TheGoodDetailsRefundActivity;
import com.dalratix.motorke.equipment.activity.TheOrderDetailsActivity;
import com.dalratix.motorke.equipment.dialog.ApplyForAfterSalesDialog;
import com.dalratix.motorke.server.OrderApi;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.dalratix.motorke.Screens.click;
import static com.dalratix.motorke.equipment.CartAndCheckoutTest.text;
import static com.dalratix.motorke.equipment.OrdersTest.confirm;
import static com.dalratix.motorke.equipment.OrdersTest.details;
import static com.dalratix.motorke.equipment.OrdersTest.goods;
import static com.dalratix.motorke.equipment.OrdersTest.order;
import static com.dalratix.motorke.equipment.OrdersTest.shipped;
import static com.dalratix.motorke.equipment.OrdersTest.shopOrder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest extends ShopTest {

    /** The first goods line of the order as the server lists it. */
    static JsonObject line(String payNo) {
        // Assumes the detail has a shop with at least one goods line; get(0) on an empty array
        // throws.
        return OrdersTest.detail(payNo).getAsJsonArray("shop").get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /**
     * The service number of the first application on that goods line, so it holds only once an
     * application exists.
     */
    static String service(String payNo) {
        return line(payNo).getAsJsonArray("apply").get(0).getAsJsonObject().get("service_no").getAsString();
    }

    /**
     * Applies straight through the API, bypassing the screens, for one unit of the first goods
     * line with reason 拿错了 and description 尺码不对, returning the service number the server assigns.
     * The tests pass type 1 for a refund and 2 for a return.
     */
    static String apply(String payNo, String type) {
        return api("api/trade_order/apply_sale", "shop_order", shopOrder(payNo), "item_order", line(payNo).get("item_order").getAsString(),
                "type", type, "reason", "拿错了", "desc", "尺码不对", "num", "1").getAsJsonObject().get("service_no").getAsString();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden; an id missing from the
     * activity throws.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Feeds the photo as the picture selector's result, the way the screen's onActivityResult receives it. */
    static byte[] pick(Activity a, RecyclerView grid) throws Exception {
        // Tapping the first grid cell starts the picker, whose intent is then taken back as the
        // request this result answers.
        click(row(grid, 0));
        File photo = File.createTempFile("photo", ".jpg");
        // The nanoTime stamp gives each call distinct bytes, so a later byte comparison can tell
        // this photo from any earlier one.
        byte[] bytes = ("photo " + System.nanoTime()).getBytes("UTF-8");
        Files.write(photo.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The result comes back as if the picker finished with RESULT_OK and this single media
        // item.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        return bytes;
    }

    static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aShipmentIsTrackedFromTheOrderDetails() throws Exception {
        // The order is shipped under SF250000; the second status button on its details opens the
        // logistics screen.
        TheOrderDetailsActivity d = details(shipped("SF250000"));
        click(d.findViewById(R.id.tv_order_status_two));
        LogisticsDetailsActivity l = (LogisticsDetailsActivity) next(d);
        RecyclerView trace = l.findViewById(R.id.recyclerView);
        // Two rows: a header with the courier and the number, then one trace entry.
        waitFor(() -> rows(l, R.id.recyclerView) == 2);
        View header = row(trace, 0);
        assertEquals("顺丰速运", ((TextView) header.findViewById(R.id.tv_Logistics_company_name)).getText().toString());
        assertTrue(((TextView) header.findViewById(R.id.tv_Logistics_single_number_two)).getText().toString().contains("SF250000"));
        assertEquals("运输中，快件已发往目的地", ((TextView) row(trace, 1).findViewById(R.id.tvLogisticsContext)).getText().toString());
        // The trace time must read as yyyy-MM-dd HH:mm:ss.
        assertTrue(((TextView) row(trace, 1).findViewById(R.id.tvLogisticsTime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void aRefundBeforeShipmentIsAppliedForFromTheDetails() throws Exception {
        String payNo = order();
        // After setPaid(payNo, 4), the second status button leads to RefundApplicationActivity, as
        // the cast below requires.
        OrderApi.setPaid(payNo, 4);
        TheOrderDetailsActivity d = details(payNo);
        click(d.findViewById(R.id.tv_order_status_two));
        RefundApplicationActivity r = (RefundApplicationActivity) next(d);
        waitFor(() -> rows(r, R.id.recyclerView) == 1);
        // The refund amount is the order's whole sum_pay_money behind a ￥ sign, with 1 as the
        // count for the single line.
        assertEquals("￥" + OrdersTest.detail(payNo).get("sum_pay_money").getAsString(), text(r, R.id.tv_The_refund_amount));
        assertEquals("1", text(r, R.id.tv_Number_of_applications_number));
        click(r.findViewById(R.id.rb_Don_want_to_buy_the));
        ((EditText) r.findViewById(R.id.edit_Problem_description)).setText("拍多了");
        click(r.findViewById(R.id.tv_submit));
        // Submitting is asynchronous, so the test waits for the next activity to be started before
        // taking it.
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        TheGoodDetailsRefundActivity t = (TheGoodDetailsRefundActivity) next(r);
        waitFor(() -> text(t, R.id.tvRefundTitle).equals("客服审核"));
        // The chosen reason's label is carried over to the refund detail screen.
        assertEquals(text(r, R.id.rb_Don_want_to_buy_the), text(t, R.id.tv_Withdrawals_reason));
        JsonObject apply = line(payNo).getAsJsonArray("apply").get(0).getAsJsonObject();
        // On the server, the line's first application is now marked is_sale 1 with last_status 10,
        // the state in which the detail showed 客服审核.
        assertEquals(1, apply.get("is_sale").getAsInt());
        assertEquals(10, apply.get("last_status").getAsInt());
    }

    @Test
    public void goodsAreReturnedAfterShipmentWithAPhoto() throws Exception {
        String payNo = shipped("SF270000");
        TheOrderDetailsActivity d = details(payNo);
        // The goods row's after-sale button opens a bottom sheet tagged apply rather than a
        // screen; its rlOnlyRefundGood row leads to the return form.
        click(goods(d).findViewById(R.id.tv_Apply_for_after_sales));
        ApplyForAfterSalesDialog sheet = (ApplyForAfterSalesDialog) d.getSupportFragmentManager().findFragmentByTag("apply");
        click(sheet.getDialog().findViewById(R.id.rlOnlyRefundGood));
        ReturnTheGoodActivity r = (ReturnTheGoodActivity) next(d);
        waitFor(() -> rows(r, R.id.recyclerView) == 1);
        RecyclerView grid = r.findViewById(R.id.bgaSortablePhotoLayout);
        byte[] photo = pick(r, grid);
        // After one picked photo, the grid holds two cells.
        assertEquals(2, grid.getAdapter().getItemCount());
        click(r.findViewById(R.id.rb_Take_the_wrong_goods));
        click(r.findViewById(R.id.tv_submit));
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        ReturnTheGoodDetailsActivity t = (ReturnTheGoodDetailsActivity) next(r);
        waitFor(() -> shown(t, R.id.ll_refund_good_photo_layout));
        // This return shows six children in the step view, against four for the refund-only flow
        // in aRefundAfterShipmentIsFollowedAndAppliedForAgainAsAReturn.
        assertEquals(6, ((ViewGroup) t.findViewById(R.id.llStepViewLayout)).getChildCount());
        JsonObject sale = api("api/trade_order/sale_detail", "service_no", service(payNo)).getAsJsonObject();
        // On the server, the first application on the line is type 2, the same value apply() sends
        // for a return.
        assertEquals(2, line(payNo).getAsJsonArray("apply").get(0).getAsJsonObject().get("type").getAsInt());
        // The image the server stored for the service must be byte-identical to the picked photo,
        // which the nanoTime stamp in pick makes unique.
        assertArrayEquals(photo, fetch(sale.getAsJsonArray("images").get(0).getAsString()));
    }

    @Test
    public void aRefundIsRejectedResubmittedAndCancelled() throws Exception {
        String payNo = order();
        OrderApi.setPaid(payNo, 3);
        // The application and the answer 31 with its message are both made through the API before
        // the details open, so the screen starts in the rejected state.
        OrderApi.answer(apply(payNo, "1"), 31, "请说明原因");
        TheOrderDetailsActivity d = details(payNo);
        TextView button = goods(d).findViewById(R.id.tv_Apply_for_after_sales);
        // Once rejected, the goods row's after-sale button reads 商家已拒绝 and opens the refund
        // detail.
        assertEquals("商家已拒绝", button.getText().toString());
        click(button);
        TheGoodDetailsRefundActivity t = (TheGoodDetailsRefundActivity) next(d);
        waitFor(() -> text(t, R.id.tvRefundTitle).equals("审核拒绝"));
        assertEquals("请说明原因", text(t, R.id.tv_Review_the_message));
        // On the rejected detail, the first status button offers 重新提交 and opens a fresh refund
        // application.
        assertEquals("重新提交", text(t, R.id.tv_order_status_one));
        click(t.findViewById(R.id.tv_order_status_one));
        RefundApplicationActivity again = (RefundApplicationActivity) next(t);
        waitFor(() -> rows(again, R.id.recyclerView) == 1);
        click(again.findViewById(R.id.rb_Goods_out_of_stock));
        click(again.findViewById(R.id.tv_submit));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        TheGoodDetailsRefundActivity second = (TheGoodDetailsRefundActivity) next(again);
        waitFor(() -> text(second, R.id.tvRefundTitle).equals("客服审核"));
        // Under 客服审核 only the second button shows; it cancels the application once confirm()
        // accepts the dialog.
        assertTrue(shown(second, R.id.tv_order_status_two) && !shown(second, R.id.tv_order_status_one));
        click(second.findViewById(R.id.tv_order_status_two));
        confirm();
        waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(second.isFinishing());
        // Cancelling empties the line's apply array and sets after_status back to 0.
        assertEquals(0, line(payNo).getAsJsonArray("apply").size());
        assertEquals(0, line(payNo).get("after_status").getAsInt());
    }

    @Test
    public void aRefundAfterShipmentIsFollowedAndAppliedForAgainAsAReturn() throws Exception {
        String payNo = shipped("SF290000");
        // A refund-only application, type 1, on a shipped order is made before the details open,
        // so the button leads to its detail screen.
        String service = apply(payNo, "1");
        TheOrderDetailsActivity d = details(payNo);
        click(goods(d).findViewById(R.id.tv_Apply_for_after_sales));
        ReturnTheGoodDetailsActivity t = (ReturnTheGoodDetailsActivity) next(d);
        waitFor(() -> text(t, R.id.tvRefundTitle).equals("客服审核"));
        assertEquals(4, ((ViewGroup) t.findViewById(R.id.llStepViewLayout)).getChildCount());
        assertEquals("撤销申请", text(t, R.id.tv_order_status_two));
        OrderApi.answer(service, 31, "商品不支持仅退款");
        // The detail is started again with the same intent so that it loads after the server's
        // answer 31.
        ReturnTheGoodDetailsActivity rejected = start(ReturnTheGoodDetailsActivity.class, t.getIntent());
        waitFor(() -> text(rejected, R.id.tvRefundTitle).equals("审核拒绝"));
        assertEquals("商品不支持仅退款", text(rejected, R.id.tv_Review_the_message));
        click(rejected.findViewById(R.id.tv_order_status_one));
        ApplyForAfterSalesDialog sheet = (ApplyForAfterSalesDialog) rejected.getSupportFragmentManager().findFragmentByTag("apply");
        click(sheet.getDialog().findViewById(R.id.rlOnlyRefundGood));
        ReturnTheGoodActivity r = (ReturnTheGoodActivity) next(rejected);
        // Reapplying from the rejected detail passes type 24 to the return form.
        assertEquals(24, r.getIntent().getIntExtra("type", 0));
        waitFor(() -> rows(r, R.id.recyclerView) == 1);
        click(r.findViewById(R.id.rb_Other_reasons));
        click(r.findViewById(R.id.tv_submit));
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        JsonObject apply = line(payNo).getAsJsonArray("apply").get(0).getAsJsonObject();
        // The first application on the line is now type 2 with last_status 10.
        assertEquals(2, apply.get("type").getAsInt());
        assertEquals(10, apply.get("last_status").getAsInt());
    }

    @Test
    public void returnedGoodsAreSentBackWithACourierAndNumberThenTheFailedInspectionIsCancelled() throws Exception {
        String payNo = shipped("SF300000");
        String service = apply(payNo, "2");
        OrderApi.answer(service, 32, "同意退货，请寄回");
        // The detail is opened directly with the extras type 24 and service_no instead of through
        // the order screens.
        ReturnTheGoodDetailsActivity t = start(ReturnTheGoodDetailsActivity.class, intent(ReturnTheGoodDetailsActivity.class).putExtra("type", 24).putExtra("service_no", service));
        waitFor(() -> text(t, R.id.tvRefundTitle).equals("买家退货"));
        // Submitting before choosing a courier only shows a toast.
        click(t.findViewById(R.id.tv_order_status_two));
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        click(t.findViewById(R.id.rl_Please_select_logistics_company));
        // Item 1 of the courier list is 中通快递, and the logistics screen later receives 2 as its
        // express_company_id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) t.findViewById(R.id.edit_Please_fill_in_the_logistics_number)).setText("ZT300001");
        click(t.findViewById(R.id.tv_order_status_two));
        waitFor(() -> text(t, R.id.tvRefundTitle).equals("商家验货"));
        assertEquals("中通快递", text(t, R.id.tv_Please_select_logistics_company));
        // After the submission, the same button reads 查看物流 and opens tracking with the chosen
        // courier and number.
        assertEquals("查看物流", text(t, R.id.tv_order_status_two));
        click(t.findViewById(R.id.tv_order_status_two));
        LogisticsDetailsActivity l = (LogisticsDetailsActivity) next(t);
        assertEquals("2", l.getIntent().getStringExtra("express_company_id"));
        assertEquals("ZT300001", l.getIntent().getStringExtra("express_number"));

        // After answer 51 with a message, a freshly started detail shows that message, and its
        // second button still cancels the application.
        OrderApi.answer(service, 51, "商品有使用痕迹");
        ReturnTheGoodDetailsActivity failed = start(ReturnTheGoodDetailsActivity.class, t.getIntent());
        waitFor(() -> text(failed, R.id.tv_Review_the_message).equals("商品有使用痕迹"));
        click(failed.findViewById(R.id.tv_order_status_two));
        confirm();
        waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, line(payNo).getAsJsonArray("apply").size());
    }

    @Test
    public void theCommunicationRecordShowsTheReplyAndTheUsersDescription() throws Exception {
        String payNo = order();
        OrderApi.setPaid(payNo, 3);
        String service = apply(payNo, "1");
        // The answer is set before the screen opens, so the communication record section is shown
        // on load.
        OrderApi.answer(service, 31, "请上传凭证");
        TheGoodDetailsRefundActivity t = start(TheGoodDetailsRefundActivity.class, intent(TheGoodDetailsRefundActivity.class).putExtra("service_no", service));
        waitFor(() -> shown(t, R.id.ll_Communication_record_layout));
        click(t.findViewById(R.id.rl_Communication_record));
        CommunicationRecordActivity c = (CommunicationRecordActivity) next(t);
        waitFor(() -> text(c, R.id.tv_Problem_description).length() > 0);
        assertEquals("请上传凭证", text(c, R.id.tv_The_message_of_the_service));
        // The user's description is apply()'s reason and description joined by a space.
        assertEquals("拿错了 尺码不对", text(c, R.id.tv_Problem_description));
    }

    @Test
    public void aReceivedProductIsReviewedWithStarsAndAPhoto() throws Exception {
        String payNo = shipped("SF320000");
        // Marks the shipped order delivered through the API so the goods row offers the review
        // button.
        api("api/trade_order/delivery", "shop_order", shopOrder(payNo));
        TheOrderDetailsActivity d = details(payNo);
        click(goods(d).findViewById(R.id.tvEvaluationOrder));
        PostReviewActivity p = (PostReviewActivity) next(d);
        // Clicking the star child at index 3 gives a 4-star rating, as the stored review shows.
        click(((ViewGroup) p.findViewById(R.id.zhoRatingBar)).getChildAt(3));
        byte[] photo = pick(p, p.findViewById(R.id.CommentRecyclerView));
        ((EditText) p.findViewById(R.id.editCommentContent)).setText("做工扎实，贴合手型");
        click(p.findViewById(R.id.tvReleaseReview));
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Posting the review moves the order to status 5.
        assertEquals(5, OrdersTest.detail(payNo).get("status").getAsInt());
        // The first review listed for item 9 must be the one just posted.
        JsonObject review = api("api/item/comment_list", "id", "9").getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("做工扎实，贴合手型", review.get("content").getAsString());
        assertEquals(4, review.get("star").getAsInt());
        assertArrayEquals(photo, fetch(review.getAsJsonArray("datafile").get(0).getAsString()));
    }
}
