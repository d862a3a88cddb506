package unnamed;

/**
 * A function with one argument and a return value.
 *
 * @param <P1> the parameter type.
 * @param <R>  the return type.
 */
public interface OneArgFunction<P1, R> extends kotlin.Function<R> {
	R invoke(P1 value);
}
