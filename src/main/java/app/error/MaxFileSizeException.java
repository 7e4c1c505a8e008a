/*
 * Fixed file error whose empty message makes resolveMessage return the error_max_file_size
 * resource.
 */
package app.error;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

public final class MaxFileSizeException extends AppException {


    public MaxFileSizeException() {
        super("ERROR_FILE", "", R.string.error_max_file_size);
    }

}
