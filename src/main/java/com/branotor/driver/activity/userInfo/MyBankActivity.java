/*
 * Lists the user's bank cards and lets them add a card, remove one or set a default. The shared
 * bankCheckBeans list backs the adapter; each reload path clears it, notifies the adapter and
 * refetches through getData, which refills it from the bank-card list endpoint. Tapping a row asks
 * to make that card the default, and long-pressing asks to unbind it. Each confirmed action calls
 * its endpoint and then reloads. Adding is capped at three loaded cards, and a successful add is
 * passed back to the caller as RESULT_OK.
 */
package com.branotor.driver.activity.userInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.pay.BindBankActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.BankCheckBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

import java.util.ArrayList;
import java.util.List;

public class MyBankActivity extends ToolbarActivity {
	/**
	 * The requestCode belongs to the caller, and the result set in onActivityResult is delivered
	 * back to that caller.
	 */
	public static void showForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, MyBankActivity.class), requestCode);
	}

	/**
	 * The adapter wraps this same list instance, so changing it and then calling
	 * notifyDataSetChanged redraws the rows.
	 */
	private List<BankCheckBean> bankCheckBeans = new ArrayList<>();

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up a card added in BindBankActivity once that screen
		// returns.
		bankCheckBeans.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// The add button's visibility is decided once, from Account.isCertification at the time
		// the widgets are set up.
		if (Account.isCertification) {
			addBank.setVisibility(View.VISIBLE);
		} else {
			addBank.setVisibility(View.GONE);
		}
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new Adapter(bankCheckBeans);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
				new AlertDialog.Builder(MyBankActivity.this)
						.setMessage("是否设置为默认银行卡")
						.setPositiveButton("设置", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// position is captured when the row is tapped and read from the
								// list only when the user confirms.
								BankCheckBean bankCheckBean = bankCheckBeans.get(position);
								defaultBankCard(bankCheckBean.getBank_card_id());
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				}).show();
			}
		});
		// Returning true consumes the long press, so the item-click dialog does not also open.
		adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

				new AlertDialog.Builder(MyBankActivity.this)
						.setMessage("是否解除该银行卡绑定")
						.setPositiveButton("解绑", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								BankCheckBean bankCheckBean = bankCheckBeans.get(position);
								unbindBankCard(bankCheckBean.getBank_card_id());
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				}).show();
				return true;
			}
		});
		// Load-more is switched off because getData fetches the whole list in one request.
		smartRefreshLayout.setEnableLoadmore(false);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				bankCheckBeans.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		// autoRefresh fires the refresh listener, starting a load in addition to the one triggered
		// from onResume.
		smartRefreshLayout.autoRefresh();
	}

	@OnClick(R.id.addBank)
	void addBank() {
		// The limit counts the rows currently loaded: with three cards listed, the add screen is
		// not opened and a toast is shown instead.
		if (bankCheckBeans.size() < 3) {
			// Request code 101 is the one matched in onActivityResult.
			BindBankActivity.showForResult(this,101);
		} else {
			MyApplication.showToast("最多添加三张银行卡");
		}
	}

	void getData() {
		// Both callbacks end the pull-to-refresh indicator, whether this load came from a swipe,
		// from autoRefresh or from onResume.
		addDisposable(TkApi.bankCardList().subscribeWith(new CommonSubscriber<List<BankCheckBean>>() {
			@Override
			public void onSuccess(Result<List<BankCheckBean>> t) {
				smartRefreshLayout.finishRefresh();
				List<BankCheckBean> data = t.getData();
				// The answer replaces the rows, so two loads running together (autoRefresh and
				// onResume) do not show each card twice.
				bankCheckBeans.clear();
				bankCheckBeans.addAll(data);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				smartRefreshLayout.finishRefresh();
			}
		}));
	}

	void unbindBankCard(String id) {
		showLoadingDialog("");
		addDisposable(TkApi.untieBankCard(id).subscribeWith(new CommonSubscriber() {
			@Override
			public void onSuccess(Result t) {
				dismissLoadingDialog();
				showSuccess("解绑成功");
				// Once the server confirms, the list is emptied and refetched so the removed card
				// disappears.
				bankCheckBeans.clear();
				adapter.notifyDataSetChanged();
				getData();
			}

			@Override
			public void onError(int code, String msg) {
				dismissLoadingDialog();
				super.onError(code, msg);
			}
		}));
	}

	void defaultBankCard(String id) {
		showLoadingDialog("");
		addDisposable(TkApi.defaultBankCard(id).subscribeWith(new CommonSubscriber() {
			@Override
			public void onSuccess(Result t) {
				dismissLoadingDialog();
				showSuccess("设置成功");
				// The list is reloaded from the server rather than edited in place.
				bankCheckBeans.clear();
				adapter.notifyDataSetChanged();
				getData();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				dismissLoadingDialog();
			}
		}));
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_my_bank;
	}

	@Override
	public BasePresenter initPresenter() {
		return null;
	}

	@BindView(R.id.smartRefreshLayout)
	SmartRefreshLayout smartRefreshLayout;
	@BindView(R.id.rv_recycler)
	RecyclerView recyclerView;
	Adapter adapter;
	@BindView(R.id.addBank)
	TextView addBank;

	/**
	 * Row adapter that writes each card's bank name and card number into the item_bank layout.
	 */
	class Adapter extends BaseQuickAdapter<BankCheckBean, BaseViewHolder> {

		public Adapter(List<BankCheckBean> bankCheckBeans) {
			super(R.layout.item_bank, bankCheckBeans);
		}

		@Override
		protected void convert(BaseViewHolder holder, BankCheckBean item) {
			holder.setText(R.id.tv_bankName, item.getBank_name());
			holder.setText(R.id.tv_bankNo, item.getCard_no());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 101 is forwarded; setResult stores it for the
		// caller when this screen finishes.
		if(requestCode==101&&resultCode==RESULT_OK){
			setResult(RESULT_OK);
		}
	}
}
