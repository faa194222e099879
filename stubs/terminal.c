/*
 * Stand-in for the terminal's hardware, which these machines lack. It keeps the terminal's state
 * in a text file, so that it outlives the program as the terminal's would: clock= (seconds the
 * terminal's clock is ahead of this machine's), timezone= (hours) and display= (1 on, 0 off),
 * 0, 0 and 1 when there is no file. The file is $JTERM_DEVICE, else jterm-device in the system's
 * temporary folder.
 */
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "terminal.h"

enum { CLOCK, TIMEZONE, DISPLAY };

static const char *keys[] = { "clock", "timezone", "display" };

static void device(char *path, size_t size)
{
	const char *env = getenv("JTERM_DEVICE");
	if (env) snprintf(path, size, "%s", env);
	else snprintf(path, size, "%s/jterm-device", P_tmpdir);
}

static int load(long state[3])
{
	char path[4096], key[16], line[64];
	long value;
	int i, err;
	FILE *f;

	state[CLOCK] = 0; state[TIMEZONE] = 0; state[DISPLAY] = 1;
	device(path, sizeof path);
	if (!(f = fopen(path, "r"))) return errno == ENOENT ? 0 : errno;
	while (fgets(line, sizeof line, f))
		if (sscanf(line, "%15[^=]=%ld", key, &value) == 2)
			for (i = 0; i < 3; i++)
				if (!strcmp(key, keys[i])) state[i] = value;
	err = ferror(f) ? errno : 0;
	fclose(f);
	return err;
}

static int store(int which, long value)
{
	char path[4096];
	long state[3];
	int err = load(state);
	FILE *f;

	if (err) return err;
	state[which] = value;
	device(path, sizeof path);
	if (!(f = fopen(path, "w"))) return errno;
	fprintf(f, "clock=%ld\ntimezone=%ld\ndisplay=%ld\n", state[CLOCK], state[TIMEZONE], state[DISPLAY]);
	return fclose(f) ? errno : 0;
}

int term_open(void)
{
	long state[3];
	return load(state);
}

/* The file is opened afresh by each call, so nothing stays open to close. */
void term_close(void)
{
}

int term_get_clock(time_t *utc)
{
	long state[3];
	int err = load(state);
	*utc = time(NULL) + state[CLOCK];
	return err;
}

int term_set_clock(time_t utc)
{
	return store(CLOCK, utc - time(NULL));
}

int term_get_timezone(int *hours)
{
	long state[3];
	int err = load(state);
	*hours = state[TIMEZONE];
	return err;
}

int term_set_timezone(int hours)
{
	return store(TIMEZONE, hours);
}

int term_set_display(int on)
{
	return store(DISPLAY, on);
}
