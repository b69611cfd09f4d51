package com.bradatra.my;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bradatra.sms.entity.SmsQueryRequest;
import com.bradatra.sms.entity.SmsSendRequest;

/**
 * Both jobs through BradatraClient against the gateway stand-in in stubs/, started on a free loopback port.
 */
public class BradatraClientTest {
	private static Process gateway;
	private static String gatewayURL;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SmsGateway.java", "0", "KEY", "SECRET")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The first output line carries the announced URL, and because readLine blocks, reading it
		// also waits until the server has started.
		String line = new BufferedReader(new InputStreamReader(gateway.getInputStream())).readLine();
		gatewayURL = line.substring(line.indexOf("http://"));
	}

	@AfterClass
	public static void stopGateway() {
		gateway.destroy();
	}

	private static BradatraClient client(String mainURL) {
		BradatraClient client = new BradatraClient("KEY", "SECRET", "1765861200");
		client.setMainURL(mainURL);
		return client;
	}

	private static String send(BradatraClient client, String recNo, String sign) {
		SmsSendRequest req = new SmsSendRequest();
		req.setRecNo(recNo);
		req.setSmsSign(sign);
		// The & and % in the param would break form encoding if they were sent unescaped, and the
		// first test checks that they arrive intact.
		req.setSmsParam("{\"name\":\"张三 & 李四\",\"code\":\"100%\"}");
		req.setSmsTemplateId("SMS_1");
		return client.execute(req);
	}

	private static String query(String recNo, String taskId) {
		SmsQueryRequest req = new SmsQueryRequest();
		req.setRecNo(recNo);
		req.setTaskId(taskId);
		req.setCurrentPage(1);
		req.setEpageSize(10);
		return client(gatewayURL).execute(req);
	}

	@Test
	public void sendAnswersTaskIdAndSignAndParamArriveAsGiven() {
		String answer = send(client(gatewayURL), "13900000001", "【测试】");
		assertTrue(answer, answer.matches("taskId=\\d+"));
		// An empty number with a task id filters on the id alone.
		String sent = query("", answer.substring("taskId=".length()));
		assertTrue(sent, sent.contains("sign=【测试】, param={\"name\":\"张三 & 李四\",\"code\":\"100%\"}"));
	}

	@Test
	public void queryListsWhatWasSentToThatNumberOnly() {
		send(client(gatewayURL), "13900000002", "【甲】");
		send(client(gatewayURL), "13900000003", "【乙】");
		String answer = query("13900000002", null);
		assertTrue(answer, answer.contains("recNo=13900000002") && answer.contains("【甲】"));
		assertFalse(answer, answer.contains("13900000003"));
	}

	@Test
	public void nullSignReturnsNullAndSendsNothing() {
		// With a null sign, execute must return null, and the later query must show nothing stored
		// for that number.
		assertNull(send(client(gatewayURL), "13900000004", null));
		assertFalse(query("13900000004", null).contains("13900000004"));
	}

	@Test
	public void gatewayNotAnsweringGivesNull() throws Exception {
		// Binding port 0 and then closing the socket leaves a free port that nothing listens on,
		// so the send cannot connect.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		assertNull(send(client("http://127.0.0.1:" + socket.getLocalPort() + "/router/"), "13900000005", "【测试】"));
	}
}
