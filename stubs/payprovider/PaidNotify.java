// Stand-in for the payment providers' server-to-server "order paid" notice (WeChat Pay, UnionPay and Alipay
// back ends; outside services, not available): used by the WeChat, UnionPay and Alipay stand-ins when a test
// has set them to pay. POSTs order=<order> to the rental server's pay/notify and waits for the answer.
package payprovider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PaidNotify {
	public static void send(final String order) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(System.getProperty("rental.server", "http://api.rental.example:5131/v2/")
							+ "pay/notify");
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(("order=" + URLEncoder.encode(order, "UTF-8")).getBytes("UTF-8"));
					out.close();
					connection.getResponseCode();
					connection.disconnect();
				} catch (Exception e) {
					// A failed notice is ignored, as a provider's retry would be: the order stays unpaid.
				}
			}
		});
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
