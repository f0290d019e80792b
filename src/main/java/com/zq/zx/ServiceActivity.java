/*
 * Shows the addus layout and holds helpers for an order flow. getOutTradeNo builds a short order
 * number from the current time and a random int. LoadTask fetches a product list from a web
 * service and shows the raw response in a toast.
 */
package com.zq.zx;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.service.MobileNetService;
import com.zq.swatozx.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class ServiceActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addus_layout);
		pay();
	}
	
	private void pay() {
	}

	/**
	 * 生成商户订单号
	 * 
	 */
	public String getOutTradeNo() {
		// The pattern gives 10 digits. Adding a 9-digit random int makes 19 characters, cut to the
		// first 15: the 10 time digits plus 5 random ones. A negative int spends one position on
		// its minus sign. Math.min keeps short results, such as a 1-digit int giving 11
		// characters, whole.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, Math.min(15, key.length()));
		return key;
	}

	// 异步加载产品信息
	class LoadTask extends AsyncTask<Void, Void, String>{		
		@Override
		protected String doInBackground(Void... params) {
			String webServiceName = "getcommoditylist";
			String nameSpace = "http://service.example/";
			String url = "http://collect_api.service.example/collect.asmx";
			
			HashMap<String, Object> parameter = new HashMap<String, Object>();
			// Requests the first page with 10 items.
			parameter.put("type", -1);
			parameter.put("PageIndex", 1);
			parameter.put("PageSize", 10);
			String result = MobileNetService.getInstance().GetWebService(webServiceName, nameSpace, url, parameter);
			// An empty response or the literal "anyType{}" is only left out of the log; the result
			// is returned either way.
			if(!StringUtils.isEmpty(result) && !result.equals("anyType{}"))
			{
				System.out.println("getProductList="+result);
			}
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any non-empty response, including "anyType{}", is shown in full in the toast.
			if(!TextUtils.isEmpty(result)){
				Toast.ToastMessage(ServiceActivity.this
									.getApplicationContext(), result);
			}
		}
	}
}
