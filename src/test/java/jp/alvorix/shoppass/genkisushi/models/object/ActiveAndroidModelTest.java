package jp.alvorix.shoppass.genkisushi.models.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.activeandroid.query.Select;

import java.util.Date;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The ActiveAndroid stand-in under the app's own models: save, select, update, delete. */
@RunWith(AppTestRunner.class)
public class ActiveAndroidModelTest {

    @Test
    public void saveSelectUpdateDelete() {
        Token token = new Token("first");
        token.save();
        assertEquals("first", Token.getCurrent().getToken());
        token.token = "second";
        token.save(); // the same row again
        assertEquals(1, new Select().from(Token.class).execute().size());
        assertEquals("second", Token.getCurrent().getToken());
        Token.getCurrent().delete();
        assertNull(Token.getCurrent());

        Update update = Update.getLatest(); // the row App.onCreate made
        update.setMember(new Date(1700000000000L));
        update.save();
        assertEquals(new Date(1700000000000L), Update.getLatest().member);
    }
}
