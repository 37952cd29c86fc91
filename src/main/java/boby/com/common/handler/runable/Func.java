package boby.com.common.handler.runable;

/**
 * A callback that takes no arguments and returns a value of type Out.
 */
public interface Func<Out> {
    Out call();
}
