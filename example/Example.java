import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs each argument as an error.
 */
public class Example {

	public static void main(String[] args) throws InterruptedException {
		Logger logger = LoggerFactory.getLogger(Example.class);
		for (String arg : args) {
			logger.error(arg, new IllegalStateException(arg));
		}
		// Gives the daemon thread time to send.
		Thread.sleep(1000);
	}

}
