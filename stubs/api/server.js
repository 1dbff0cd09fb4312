#!/usr/bin/env node
// A small working stand-in for the hotel web API that the app calls (Constants.BASE_URL), which no
// machine here serves. It answers every call the app makes, from the hotel data in data.json and
// the files under files/, and keeps what guests send (registrations, guest lists, emails) in a
// state folder: stubs/api/state beside it, or the one given with --state.
//   node stubs/api/server.js [--port N] [--state DIR]     (port 8787 by default, 0 for any free one)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');

const args = process.argv.slice(2);
const arg = (name, fallback) => (args.indexOf(name) >= 0 ? args[args.indexOf(name) + 1] : fallback);
const port = Number(arg('--port', 8787));
const stateDir = path.resolve(arg('--state', path.join(__dirname, 'state')));
const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const filesDir = path.join(__dirname, 'files');
const stateFile = path.join(stateDir, 'state.json');

fs.mkdirSync(stateDir, { recursive: true });
const state = fs.existsSync(stateFile)
  ? JSON.parse(fs.readFileSync(stateFile, 'utf8'))
  : { nextId: 1, registrations: [], guestLists: seed.guest_lists };
const save = () => fs.writeFileSync(stateFile, JSON.stringify(state, null, 2));

function itemDetails(id) {
  const item = seed.items[id];
  return item && Object.assign({ id: Number(id), last_modified: '2026-12-01', path: '/items/' + id }, item);
}

function hotel() {
  const forms = seed.hotel.sign_up_forms.map((form) =>
    Object.assign({}, form, { guest_list: JSON.stringify(state.guestLists[form.id] || []) }));
  return Object.assign({}, seed.hotel, { sign_up_forms: forms });
}

function send(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body));
}

const ok = (res, data) => send(res, 200, { success: true, data: data });
const refuse = (res, status, errors) => send(res, status, { success: false, errors: errors });

const NOTIFY = ['notify_always', 'notify_checked_in', 'notify_never', 'notify_within_fence'];

function registrationFields(form) {
  const fields = { email_address: (form.email_address || '').trim(), guest_name: form.guest_name || '', text_info: form.text_info || '' };
  NOTIFY.forEach((name) => { fields[name] = form[name] === 'true' ? 'true' : 'false'; });
  return fields;
}

const findByEmail = (email) => state.registrations.find((r) => r.email_address.toLowerCase() === email.toLowerCase());

function route(req, res, url, form) {
  const parts = url.pathname.split('/').filter(Boolean);
  if (req.method === 'GET' && parts[0] === 'hotel' && parts.length === 2) return ok(res, hotel());
  if (req.method === 'GET' && parts[0] === 'hotel' && parts[2] === 'categories') return ok(res, seed.categories);
  if (req.method === 'GET' && parts[0] === 'hotel' && parts[2] === 'items') {
    return ok(res, { results: seed.top_items.map(itemDetails) });
  }
  if (req.method === 'GET' && parts[0] === 'item' && parts.length === 2) {
    const details = itemDetails(parts[1]);
    return details ? ok(res, details) : refuse(res, 404, 'Item not found');
  }
  if (parts[0] === 'registration') {
    if (req.method === 'GET') {
      const found = findByEmail(url.searchParams.get('search_email') || '');
      return found ? ok(res, found) : refuse(res, 404, 'User not found');
    }
    const fields = registrationFields(form);
    if (!fields.email_address) return refuse(res, 400, 'Email address is required');
    if (req.method === 'POST' && parts.length === 2) {
      if (findByEmail(fields.email_address)) return refuse(res, 400, 'Email address is already registered');
      const registration = Object.assign({ id: state.nextId++, hotel: parts[1] }, fields);
      state.registrations.push(registration);
      save();
      return ok(res, registration);
    }
    if (req.method === 'PUT' && parts.length === 2) {
      const registration = state.registrations.find((r) => String(r.id) === parts[1]);
      if (!registration) return refuse(res, 404, 'Registration not found');
      const other = findByEmail(fields.email_address);
      if (other && other !== registration) return refuse(res, 400, 'Email address is already registered');
      Object.assign(registration, fields);
      save();
      return ok(res, registration);
    }
  }
  if (req.method === 'POST' && url.pathname === '/sendemail') {
    if (!(form.body || '').trim()) return refuse(res, 400, 'The message is empty');
    if (!form.email_address) return refuse(res, 400, 'No address to send to');
    const email = { to: form.email_address.split(','), subject: form.subject || '', body: form.body, fields: [] };
    for (let i = 1; i <= 8; i++) {
      if (form['field' + i + '_label']) email.fields.push({ label: form['field' + i + '_label'], value: form['field' + i + '_value'] || '' });
    }
    fs.appendFileSync(path.join(stateDir, 'emails.log'), JSON.stringify(email) + '\n');
    console.log('email to ' + email.to.join(', ') + ': ' + email.subject);
    return ok(res, email);
  }
  if (req.method === 'POST' && url.pathname === '/signup') {
    const name = (form.form_guest || '').trim();
    const formId = form.form_id;
    if (!name) return refuse(res, 400, 'A name is required');
    if (!seed.hotel.sign_up_forms.some((f) => String(f.id) === formId)) return refuse(res, 404, 'Form not found');
    const list = (state.guestLists[formId] = state.guestLists[formId] || []);
    list.push(name);
    save();
    return ok(res, { form_id: Number(formId), guest_list: JSON.stringify(list) });
  }
  if (req.method === 'GET') {
    const file = path.join(filesDir, path.normalize(url.pathname));
    if (file.startsWith(filesDir + path.sep) && fs.existsSync(file) && fs.statSync(file).isFile()) {
      const types = { '.png': 'image/png', '.mp4': 'video/mp4', '.pdf': 'application/pdf' };
      res.writeHead(200, { 'Content-Type': types[path.extname(file)] || 'application/octet-stream' });
      return fs.createReadStream(file).pipe(res);
    }
  }
  return refuse(res, 404, 'Not found: ' + req.method + ' ' + url.pathname);
}

http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    const url = new URL(req.url, 'http://127.0.0.1');
    route(req, res, url, Object.fromEntries(new URLSearchParams(body)));
  });
}).listen(port, '127.0.0.1', function () {
  console.log('Hotel API stand-in listening on http://127.0.0.1:' + this.address().port);
});
