// Example: sends an SMS to each of two numbers through the gateway stand-in, then queries one.
// Run (stand-in started first): see README.md.
import com.bradatra.my.BradatraClient;
import com.bradatra.sms.entity.SmsQueryRequest;
import com.bradatra.sms.entity.SmsSendRequest;

public class SendAndQuery {
	public static void main(String[] args) {
		// args[0] is the port the gateway listens on; args[1] and args[2] go straight to the
		// client, and the third argument is the current time in milliseconds as text.
		BradatraClient client = new BradatraClient(args[1], args[2], String.valueOf(System.currentTimeMillis()));
		// The main URL is replaced before any request is made, so every call goes to the local
		// gateway.
		client.setMainURL("http://127.0.0.1:" + args[0] + "/router/");
		for (String recNo : new String[] { "13800000001", "13800000002" }) {
			SmsSendRequest send = new SmsSendRequest();
			send.setRecNo(recNo);
			send.setSmsSign("【示例】");
			send.setSmsParam("{\"code\":\"1234\"}");
			send.setSmsTemplateId("SMS_001");
			// Each number gets its own send, and whatever execute returns is printed as it comes
			// back.
			System.out.println("send " + recNo + ": " + client.execute(send));
		}
		SmsQueryRequest query = new SmsQueryRequest();
		query.setRecNo("13800000001");
		query.setCurrentPage(1);
		query.setEpageSize(10);
		// The query asks for page 1 of up to 10 rows, filtered to the first number only.
		System.out.println("query 13800000001: " + client.execute(query));
	}
}
