/*
 * The native side of it.esel.jterm.JTerm: each call asks the terminal (terminal.h) and answers
 * with a ResultCodeDetail, as JTerm expects.
 */
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <jni.h>
#include "terminal.h"

#define CODE_ERR (-1)
#define CODE_NO 0
#define CODE_YES 1

#define READ_FAILED "ERRORE LETTURA TERMINALE"
#define WRITE_FAILED "ERRORE SCRITTURA TERMINALE"

/* DateTime's fields, in the order of struct tm's from year down, then the offset in hours. */
static const char *fields[] = { "year", "month", "day", "hour", "minutes", "seconds", "offset" };

/* The date and time of tm as DateTime's first six fields. */
static void from_tm(const struct tm *tm, jshort values[6])
{
	values[0] = tm->tm_year + 1900; values[1] = tm->tm_mon + 1; values[2] = tm->tm_mday;
	values[3] = tm->tm_hour; values[4] = tm->tm_min; values[5] = tm->tm_sec;
}

/* A new ResultCodeDetail(code, extraCode, description), holding result unless it is NULL. */
static jobject answer(JNIEnv *env, jint code, jint extraCode, const char *description, jobject result)
{
	jclass cls = (*env)->FindClass(env, "it/esel/jterm/ResultCodeDetail");
	jobject detail;

	if (!cls) return NULL;
	detail = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(IILjava/lang/String;)V"),
		code, extraCode, (*env)->NewStringUTF(env, description));
	if (detail && result)
		(*env)->CallVoidMethod(env, detail, (*env)->GetMethodID(env, cls, "setResult", "(Ljava/lang/Object;)V"), result);
	return detail;
}

/* CODE_YES with result when the terminal answered (err 0), else CODE_ERR with err as extra code. */
static jobject done(JNIEnv *env, int err, const char *failed, jobject result)
{
	char description[128];

	if (!err) return answer(env, CODE_YES, -1, "", result);
	snprintf(description, sizeof description, "%s (%s)", failed, strerror(err));
	return answer(env, CODE_ERR, err, description, NULL);
}

JNIEXPORT jboolean JNICALL Java_it_esel_jterm_JTerm_initEntryJNI(JNIEnv *env, jclass cls)
{
	return term_open() == 0;
}

JNIEXPORT void JNICALL Java_it_esel_jterm_JTerm_closeEntryJNI(JNIEnv *env, jobject self)
{
	term_close();
}

JNIEXPORT jobject JNICALL Java_it_esel_jterm_JTerm_getTimezoneJNI(JNIEnv *env, jobject self)
{
	char text[16];
	int hours;
	int err = term_get_timezone(&hours);

	snprintf(text, sizeof text, "%d", hours);
	return done(env, err, READ_FAILED, err ? NULL : (*env)->NewStringUTF(env, text));
}

JNIEXPORT jobject JNICALL Java_it_esel_jterm_JTerm_setTimezoneJNI(JNIEnv *env, jobject self, jshort offset)
{
	return done(env, term_set_timezone(offset), WRITE_FAILED, NULL);
}

JNIEXPORT jobject JNICALL Java_it_esel_jterm_JTerm_getDateTimeJNI(JNIEnv *env, jobject self)
{
	jclass cls;
	jobject dateTime;
	jshort values[7];
	struct tm tm;
	time_t clock;
	int hours, i;
	int err = term_get_clock(&clock);

	if (!err) err = term_get_timezone(&hours);
	if (err) return done(env, err, READ_FAILED, NULL);
	/* The terminal's clock as local time in its timezone. */
	clock += hours * 3600L;
	gmtime_r(&clock, &tm);
	from_tm(&tm, values);
	values[6] = hours;
	if (!(cls = (*env)->FindClass(env, "it/esel/jterm/DateTime"))) return NULL;
	if (!(dateTime = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V")))) return NULL;
	for (i = 0; i < 7; i++)
		(*env)->SetShortField(env, dateTime, (*env)->GetFieldID(env, cls, fields[i], "S"), values[i]);
	return done(env, 0, READ_FAILED, dateTime);
}

JNIEXPORT jobject JNICALL Java_it_esel_jterm_JTerm_setDateTimeJNI(JNIEnv *env, jobject self, jobject dateTime)
{
	jclass cls = (*env)->GetObjectClass(env, dateTime);
	jshort values[7], normal[6];
	struct tm tm;
	time_t clock;
	int i;

	for (i = 0; i < 7; i++)
		values[i] = (*env)->GetShortField(env, dateTime, (*env)->GetFieldID(env, cls, fields[i], "S"));
	memset(&tm, 0, sizeof tm);
	tm.tm_year = values[0] - 1900; tm.tm_mon = values[1] - 1; tm.tm_mday = values[2];
	tm.tm_hour = values[3]; tm.tm_min = values[4]; tm.tm_sec = values[5];
	/* timegm carries fields out of range into the next ones (31 February into March), so any
	   field that changed names no real date and time: the clock is left alone. */
	clock = timegm(&tm);
	from_tm(&tm, normal);
	if (memcmp(normal, values, sizeof normal))
		return answer(env, CODE_NO, -1, "", NULL);
	/* The fields are local time at their own offset: the terminal's clock is set to that instant. */
	return done(env, term_set_clock(clock - values[6] * 3600L), WRITE_FAILED, NULL);
}

JNIEXPORT jobject JNICALL Java_it_esel_jterm_JTerm_setDisplayJNI(JNIEnv *env, jobject self, jboolean flag)
{
	return done(env, term_set_display(flag ? 1 : 0), WRITE_FAILED, NULL);
}
