/*
 * Drives the Pro purchase path through ActivationManager and LSProPay with a Page listener. Page
 * records each answer and activates when a buy check or a payment reports success. Each test
 * starts with init and refresh on the Robolectric application. The static
 * ProPayService.paidForTest decides whether the payment succeeds and is cleared after each test.
 * In these tests, activation happens only inside Page's callbacks.
 */
package com.renmevo.littlestore.biz.pro.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayCheckType;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayState;
import com.renmevo.littlestore.biz.pro.verfication.LSProVerificationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // LSApp is not in the build yet
public class LSProPayTest {
	private ActivationManager manager;
	private LSProOrder order;

	// records the answers and does with them what the Pro pages do (LSProUpgradeFragment, LSProOrderPayConfirmFragment)
	static class Page implements LSProVerificationListener, LSProPayListener {
		/**
		 * -1 stays until a callback stores an answer, so an answer that never came is told apart
		 * from any code that came back.
		 */
		int state = -1, payResult = -1;
		String failure;

		public void LSProVerificationOnStart(LSProPayCheckType checkType) {
		}

		public void LSProVerificationOnCompleted(LSProPayCheckType checkType, int result) {
			state = result;
			// Only a BUY check that answers with the PAID code activates; any other check or code
			// just stores the state.
			if (checkType == LSProPayCheckType.BUY && result == LSProPayState.PAID.getCode()) {
				ActivationManager.getInstance().activate();
			}
		}

		public void LSProVerificationOnFailure(LSProPayCheckType checkType, int errCode, String errString) {
			failure = errString;
		}

		public void onPayStart(int payChannel) {
		}

		public void onPayResult(int payChannel, int result) {
			payResult = result;
			// Only result 9000 on channel 1 activates; the 6001 seen in the unpaid test leaves
			// everything locked.
			if (payChannel == 1 && result == 9000) {
				ActivationManager.getInstance().activate();
			}
		}

		public void onPayError(int payChannel, int error, String errorString) {
		}
	}

	@Before
	public void setUp() {
		manager = ActivationManager.getInstance();
		manager.init(RuntimeEnvironment.getApplication());
		manager.refresh();
		order = new LSProOrder();
		order.setName("生意如何");
		order.setUser(new LSProOrderUser());
	}

	@After
	public void tearDown() {
		// The flag is static, so it is cleared here; otherwise a later test would pay.
		ProPayService.paidForTest = false;
	}

	// BUY: the server finds no payment, no price is given, and the payment answers cancelled: all stays locked
	@Test
	public void buyUnpaidStaysLocked() {
		Page page = new Page();
		manager.requestVerification(LSProPayCheckType.BUY, page);
		assertEquals(LSProPayState.NO_PAY.getCode(), page.state);
		manager.requestPrice(page);
		// A non-null failure message is how the listener shows that the price request failed.
		assertTrue(page.failure != null);
		new LSProPay(page).pay(order, page);
		assertEquals(6001, page.payResult);
		assertFalse(manager.isActivated());
	}

	// paid (by the test's own call): the page activates, the gates open and stay open at the next start
	@Test
	public void paidActivates() {
		// The update count is read before paying, so the check at the end shows that the
		// activation changed it.
		int count = manager.getUpdateCount();
		ProPayService.paidForTest = true;
		Page page = new Page();
		new LSProPay(page).pay(order, page);
		assertEquals(9000, page.payResult);
		// Running init and refresh again stands in for the next start, so the activation seen
		// after it comes from stored state.
		manager.init(RuntimeEnvironment.getApplication());
		manager.refresh();
		assertTrue(manager.isActivated());
		assertTrue(manager.getUpdateCount() != count);
	}
}
