/*
 * AlarmTask subclass built by passing null to the parent constructor, with no behaviour of its
 * own.
 */
package unnamed;

class EmptyAlarmTask extends AlarmTask{

    protected EmptyAlarmTask() {
        super(null);
    }
}
