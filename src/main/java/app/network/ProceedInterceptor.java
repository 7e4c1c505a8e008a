package app.network;

import java.io.IOException;

import jf.b0_2;
import jf.t_2;

/**
 * Makes no change to the request it receives before passing it on.
 */
public class ProceedInterceptor implements t_2 {

    @Override
    public b0_2 a(t_2.a_2 chain) throws IOException {
        return chain.b(chain.a());
    }

}
